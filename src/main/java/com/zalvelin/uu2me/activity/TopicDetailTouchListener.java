/*
 * Touch listener for TopicDetailActivity whose switch has only a default branch, so every action
 * returns false and this listener consumes no event.
 */
package com.zalvelin.uu2me.activity;

import android.view.MotionEvent;
import android.view.View;

class TopicDetailTouchListener implements View.OnTouchListener {

    final TopicDetailActivity activity;

    TopicDetailTouchListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            default:
                return false;
        }
    }
}
