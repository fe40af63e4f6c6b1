/*
 * Closes LaunchActivityThird on click by calling its finish method.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class LaunchThirdCloseListener implements View.OnClickListener {

    final LaunchActivityThird activity;

    LaunchThirdCloseListener(LaunchActivityThird activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
