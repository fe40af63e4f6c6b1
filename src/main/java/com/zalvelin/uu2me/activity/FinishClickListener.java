/*
 * Closes LaunchActivity on any click by calling its finish(), with no confirmation step.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final LaunchActivity activity;

    FinishClickListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
