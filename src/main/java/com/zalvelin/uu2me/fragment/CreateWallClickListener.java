/*
 * Click handler that opens CreateWallActivity from FragmentSelectWall.activity; SelectWallTask
 * attaches it to the inflated create-wall row and passes itself in.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.CreateWallActivity;

class CreateWallClickListener implements android.view.View.OnClickListener {
    final SelectWallTask wallTask;

    CreateWallClickListener(SelectWallTask task)
    {
        wallTask = task;
    }

    public void onClick(View view)
    {
        FragmentSelectWall.activity.startActivity(new Intent(FragmentSelectWall.activity, CreateWallActivity.class));
    }
}
