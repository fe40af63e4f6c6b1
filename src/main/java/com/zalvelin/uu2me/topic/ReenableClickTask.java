package com.zalvelin.uu2me.topic;

import java.util.TimerTask;

class ReenableClickTask extends TimerTask {
    final ThrottledClickListener owner;

    ReenableClickTask(ThrottledClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not the UI thread.
        owner.page.isFirstLoad = true;
    }
}
