/*
 * Touch listener for LaunchActivitySecond that acts on no event and returns false, so each touch
 * goes on to the view's own handling.
 */
package com.zalvelin.uu2me.activity;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final LaunchActivitySecond activity;

    NoopTouchListener(LaunchActivitySecond launchActivitySecond) {
    	this.activity = launchActivitySecond;
    }

    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        }
        return false;
    }
}
