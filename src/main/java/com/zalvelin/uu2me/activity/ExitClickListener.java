/*
 * On a click, asks LaunchActivityForth to show its exit dialog; the listener keeps no other state.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final LaunchActivityForth activity;

    ExitClickListener(LaunchActivityForth launchActivityForth) {
        this.activity = launchActivityForth;
    }

    public void onClick(View v) {
        this.activity.showExitDialog();
    }
}
