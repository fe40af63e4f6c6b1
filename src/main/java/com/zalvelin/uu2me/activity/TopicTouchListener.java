/*
 * Never consumes touch events: every action falls to the default branch and returns false, so the
 * view keeps its normal touch handling.
 */
package com.zalvelin.uu2me.activity;

import android.view.MotionEvent;
import android.view.View;

class TopicTouchListener implements View.OnTouchListener {
    private final TopicCreateOverActivity activity;

    TopicTouchListener(TopicCreateOverActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            default:
                return false;
        }
    }
}
