/*
 * On any message, sends a broadcast with the UP_ROLE action to any registered receiver, then
 * finishes the card settings screen.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class UpRoleHandler extends Handler {
    private final SettingCardActivity activity;

    UpRoleHandler(SettingCardActivity activity) {
        this.activity = activity;
    }

    @Override public void handleMessage(Message msg) {
        Intent i = new Intent("UP_ROLE");
        activity.sendBroadcast(i);
        activity.finish();
        super.handleMessage(msg);
    }
}
