package com.zalvelin.uu2me.topic;

import android.view.View;

class ThrottledClickListener implements View.OnClickListener {
    final TopicDetailView page;

    ThrottledClickListener(TopicDetailView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // shareEnabled gates sharing, and only a click that finds it true shares. Every click
        // schedules it to reopen after 500 ms.
        if (page.shareEnabled) {
            page.shareEnabled = false;
            page.shareTopic();
        }

        // Allow the next click again after half a second
        v.postDelayed(new ReenableClickTask(this), 500);
    }
}
