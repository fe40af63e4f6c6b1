/*
 * A dialog option in LaunchActivity that opens PicListActivity and then dismisses the dialog, so
 * the dialog is gone while the picture list shows.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.uploadpic.PicListActivity;

class LaunchPicListListener implements View.OnClickListener {

    final LaunchActivity activity;

    LaunchPicListListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PicListActivity.class);
        activity.startActivity(intent);
        activity.dialog.dismiss();
    }
}
