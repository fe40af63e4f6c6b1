package com.zalvelin.uu2me.activity;

import java.util.TimerTask;

/**
 * Posted callback that sets share back to true, re-enabling sharing.
 */
class HomeShareResetTask extends TimerTask {

    final AboutUUClickListener holder;

    HomeShareResetTask(AboutUUClickListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        // Runs on the main thread, 500 ms after the click.
        holder.activity.share = true;
    }
}
