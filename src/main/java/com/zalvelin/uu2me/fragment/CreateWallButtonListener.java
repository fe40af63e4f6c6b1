/*
 * Click handler that opens CreateWallActivity, started from the activity held in
 * FragmentSelectWall's static field.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.CreateWallActivity;

final class CreateWallButtonListener implements android.view.View.OnClickListener {
    CreateWallButtonListener()
    {
    }

    public void onClick(View view)
    {
        FragmentSelectWall.activity.startActivity(new Intent(FragmentSelectWall.activity, CreateWallActivity.class));
    }
}
