/*
 * A click listener that only dismisses LaunchActivity's dialog, leaving the activity and its state
 * as they are.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class LaunchDismissListener implements View.OnClickListener {

    final LaunchActivity activity;

    LaunchDismissListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();

    }
}
