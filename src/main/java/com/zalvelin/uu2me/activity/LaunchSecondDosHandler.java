/*
 * Runs LaunchActivitySecond's dos method on this handler's thread whenever a message with what 1
 * is handled; any other code reaches the base Handler untouched.
 */
package com.zalvelin.uu2me.activity;

import android.os.Handler;
import android.os.Message;

class LaunchSecondDosHandler extends Handler {

    final LaunchActivitySecond activity;

    LaunchSecondDosHandler(LaunchActivitySecond activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.dos();
                break;
        }
        super.handleMessage(msg);
    }
}
