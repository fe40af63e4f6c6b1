/*
 * Opens the about screen. Each click builds an explicit intent from the settings activity to
 * AboutUUActivity and starts it, and the settings screen stays open behind it.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    AboutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        Intent intentabout = new Intent(activity, AboutUUActivity.class);
        activity.startActivity(intentabout);
    }
}
