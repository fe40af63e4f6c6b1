/*
 * Holds one AboutUUClickListener and, when the timer fires, sets that listener's activity share
 * flag back to true.
 */
package com.zalvelin.uu2me.activity;

import java.util.TimerTask;

/**
 * Posted callback that sets share back to true, re-enabling sharing.
 */
class AboutShareResetTask extends TimerTask {

    /**
     * Read again on every run, so the flag lands on whichever activity the listener refers to at
     * that moment.
     */
    final AboutUUClickListener holder;

    AboutShareResetTask(AboutUUClickListener holder) {
        super();
        this.holder = holder;
    }

    @Override
    public void run() {
        // Runs on the main thread, 500 ms after the click.
        holder.activity.share = true;
    }
}
