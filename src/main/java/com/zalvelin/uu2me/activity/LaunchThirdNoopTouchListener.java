/*
 * Watches touches without acting on them. The ACTION_DOWN case is empty, and returning false
 * leaves every event to the view's own onTouchEvent.
 */
package com.zalvelin.uu2me.activity;

import android.view.MotionEvent;
import android.view.View;

class LaunchThirdNoopTouchListener implements View.OnTouchListener {

    final LaunchActivityThird activity;

    LaunchThirdNoopTouchListener(LaunchActivityThird activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
        }
        return false;
    }
}
