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
        // Posted on the main thread by the clicked view.
        owner.page.shareEnabled = true;
    }
}
