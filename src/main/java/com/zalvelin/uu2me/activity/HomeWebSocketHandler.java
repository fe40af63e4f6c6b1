/*
 * Reconnect check run for each message: refreshes the activity's connected flag from the shared
 * WebSocket connection and calls initWebSocket when it is down.
 */
package com.zalvelin.uu2me.activity;

import android.os.Handler;
import android.os.Message;

import com.zalvelin.uu2me.global.UU2MeApplication;

class HomeWebSocketHandler extends Handler {
    final HomeActivity activity;

    HomeWebSocketHandler(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.connected = UU2MeApplication.wsc.isConnected();
        if(!activity.connected){
            activity.initWebSocket();
        }
        super.handleMessage(msg);
    }
}
