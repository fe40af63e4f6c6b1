package com.zalvelin.uu2me.activity;

import android.view.View;

import java.util.Timer;

class AboutUUClickListener implements View.OnClickListener {
    final AboutUUActivity activity;

    AboutUUClickListener(AboutUUActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The share flag makes a tap open the share UI only while it is true. A new Timer
        // schedules HomeShareResetTask 500 ms after every click.
        if(activity.share){
            activity.share = false;
            activity.showShare();
        }
        Timer timer = new Timer();
        timer.schedule(new HomeShareResetTask(this),500);
    }
}
