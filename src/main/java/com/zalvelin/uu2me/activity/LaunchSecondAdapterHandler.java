/*
 * Refreshes the activity's picture grid when a message with what 1 arrives, reaching the
 * activity's adapter through the PicGridAdapter this handler was built with.
 */
package com.zalvelin.uu2me.activity;

import android.os.Handler;
import android.os.Message;

class LaunchSecondAdapterHandler extends Handler {

    final LaunchActivitySecond.PicGridAdapter adapter;

    LaunchSecondAdapterHandler(LaunchActivitySecond.PicGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only what 1 triggers a refresh; every other code falls through to the base Handler
        // without action.
        switch (msg.what) {
            case 1:
                adapter.activity.adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
