/*
 * Timer task that sets the activity's share flag back to true. It runs on the Timer's own thread.
 */
package com.zalvelin.uu2me.activity;

import java.util.TimerTask;

class ShareResetTask extends TimerTask {
    private final ShareClickListener holder;

    ShareResetTask(ShareClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.share = true;
    }
}
