package com.zalvelin.uu2me.activity;

import android.view.View;

class AboutUUClickListener implements View.OnClickListener {
    final AboutUUActivity activity;

    AboutUUClickListener(AboutUUActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The share flag makes a tap open the share UI only while it is true. AboutShareResetTask
        // is posted on the main thread 500 ms after every click.
        if(activity.share){
            activity.share = false;
            activity.showShare();
        }
        v.postDelayed(new AboutShareResetTask(this),500);
    }
}
