/*
 * Starts clearing the cache: it shows the settings progress bar, then posts message 0 to the
 * activity's handler with a 500 ms delay, and the handler does the clearing.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class ClearCacheClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    ClearCacheClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.prb_settring.setVisibility(View.VISIBLE);
        activity.mhandler.sendEmptyMessageDelayed(0, 500);
    }
}
