/*
 * A touch listener for LaunchActivity that handles no action and returns false, so every touch
 * stays unconsumed and goes on to the view's normal handling.
 */
package com.zalvelin.uu2me.activity;

import android.view.MotionEvent;
import android.view.View;

class LaunchTouchListener implements View.OnTouchListener {

    final LaunchActivity activity;

    LaunchTouchListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            default:
                break;
        }

        return false;
    }
}
