/*
 * Forwards a click to the card settings activity's showDialog, where the dialog itself is built
 * and shown.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class CardShowDialogListener implements View.OnClickListener {
    private final SettingCardActivity activity;

    CardShowDialogListener(SettingCardActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.showDialog();
    }
}
