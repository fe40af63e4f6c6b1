/*
 * Closes LaunchActivitySecond when the view this listener is attached to is clicked.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class LaunchSecondCloseListener implements View.OnClickListener {

    final LaunchActivitySecond activity;

    LaunchSecondCloseListener(LaunchActivitySecond activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
