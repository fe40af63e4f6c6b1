/*
 * Timer task whose every run posts an empty message with what 0 to the home activity's mHandler,
 * to be delivered 20000 ms later.
 */
package com.zalvelin.uu2me.activity;

import java.util.TimerTask;

class HeartbeatTask extends TimerTask {
    final HomeWebSocketListener listener;

    HeartbeatTask(HomeWebSocketListener homeWebSocketListener) {
        listener = homeWebSocketListener;
    }

    @Override
    public void run() {
        listener.activity.mHandler.sendEmptyMessageDelayed(0,20000);
    }
}
