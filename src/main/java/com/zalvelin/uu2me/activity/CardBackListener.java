/*
 * Back button for the card settings screen: a click finishes SettingCardActivity and returns to
 * whatever started it.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class CardBackListener implements View.OnClickListener {
    private final SettingCardActivity activity;

    CardBackListener(SettingCardActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
