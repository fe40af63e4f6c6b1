/*
 * Back button on the settings screen: a click finishes SettingActivity and returns to the previous
 * screen.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class SettingBackListener implements View.OnClickListener {
    private final SettingActivity activity;

    SettingBackListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
