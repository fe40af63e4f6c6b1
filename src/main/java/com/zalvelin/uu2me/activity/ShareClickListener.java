/*
 * Opens sharing at most once per 500 ms. The activity's share flag is cleared before showShare,
 * and a timer task sets it back half a second later.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import java.util.Timer;

class ShareClickListener implements View.OnClickListener {
    final TopicCreateOverActivity activity;

    ShareClickListener(TopicCreateOverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.share) {
            activity.share = false;
            activity.showShare();
        }
        // A new Timer is made on every click, including ignored ones, and each one sets the flag
        // back.
        Timer timer = new Timer();
        timer.schedule(new ShareResetTask(this), 500);
    }
}
