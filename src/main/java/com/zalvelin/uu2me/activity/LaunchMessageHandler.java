/*
 * A handler for LaunchActivity that calls dos() on message code 1 and ignores other codes; the
 * base handleMessage runs after the switch.
 */
package com.zalvelin.uu2me.activity;

import android.os.Handler;
import android.os.Message;

class LaunchMessageHandler extends Handler {

    final LaunchActivity activity;

    LaunchMessageHandler(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.dos();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
