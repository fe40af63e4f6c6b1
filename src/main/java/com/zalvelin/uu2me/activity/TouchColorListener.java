/*
 * Lets a press or a drag on LaunchActivity's color strip pick the topic background. A touch inside
 * a band paints fl_bg with that band's color, stores the color in currentColor and passes the band
 * number, 1 to 7, to setColor. Band edges come from integer division by 7 and the tests are
 * strict, so an x exactly on an edge, or in the leftover pixels past 7 * (width / 7), picks
 * nothing.
 */
package com.zalvelin.uu2me.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class TouchColorListener implements View.OnTouchListener {
    final LaunchActivity activity;

    TouchColorListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    // The touched width is split into seven equal bands, one background color each.
    public boolean onTouch(View view, MotionEvent event) {
        // The width is read on every event; if the strip has not been measured yet, width is 0 and
        // no band can match.
        int width = this.activity.ll.getMeasuredWidth();
        // Every action other than a press or a move changes nothing.
        switch(event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // Example: a width of 700 gives bands of 100 px. Here x = 250 passes only 200 < x
                // < 300 and selects band 3, while x = 100 or x = 0 matches no band.
                if (x > 0.0f && x < ((float) ((width / 7) * 1))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 104, 156, 206));
                    // currentColor records the shown band as an "a-r-g-b" string, on a press and
                    // on each move.
                    this.activity.currentColor = "255-104-156-206";
                    this.activity.setColor(1);
                }
                // The tests are separate ifs rather than else-ifs, but their open ranges never
                // overlap, so at most one of them runs per event.
                if (x > ((float) ((width / 7) * 1)) && x < ((float) ((width / 7) * 2))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 94, 181, 199));
                    this.activity.currentColor = "255-94-181-199";
                    this.activity.setColor(2);
                }
                if (x > ((float) ((width / 7) * 2)) && x < ((float) ((width / 7) * 3))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 132, 195, 110));
                    this.activity.currentColor = "255-132-195-110";
                    this.activity.setColor(3);
                }
                if (x > ((float) ((width / 7) * 3)) && x < ((float) ((width / 7) * 4))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 102, 200, 140));
                    this.activity.currentColor = "255-102-200-140";
                    this.activity.setColor(4);
                }
                if (x > ((float) ((width / 7) * 4)) && x < ((float) ((width / 7) * 5))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 245, 188, 123));
                    this.activity.currentColor = "255-245-188-123";
                    this.activity.setColor(5);
                }
                if (x > ((float) ((width / 7) * 5)) && x < ((float) ((width / 7) * 6))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 253, 152, 115));
                    this.activity.currentColor = "255-253-152-115";
                    this.activity.setColor(6);
                }
                // Example: with a width of 705, width / 7 is 100, so band 7 ends at 700 and a
                // touch at x = 702 changes nothing.
                if (x > ((float) ((width / 7) * 6)) && x < ((float) ((width / 7) * 7))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 231, 152, 191));
                    this.activity.currentColor = "255-231-152-191";
                    this.activity.setColor(7);
                    // This inner break only ends the switch early; the break after it does the
                    // same for the other bands.
                    break;
                }
                break;
                
            case MotionEvent.ACTION_MOVE:
                // This reuses the x declared in the press case, because a case's local belongs to
                // the whole switch block; it is assigned fresh here before use.
                x = event.getX();
                // A drag that slides off the strip, left of 0 or right of width, keeps the last
                // band's color instead of clearing it.
                if (x < 0.0f || x > ((float) width)) {
                    break;
                }
                // These are the same seven tests and colors as in the press case, so a change to
                // one band must be made in both places.
                if (x > 0.0f && x < ((float) ((width / 7) * 1))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 104, 156, 206));
                    this.activity.currentColor = "255-104-156-206";
                    this.activity.setColor(1);
                }
                if (x > ((float) ((width / 7) * 1)) && x < ((float) ((width / 7) * 2))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 94, 181, 199));
                    this.activity.currentColor = "255-94-181-199";
                    this.activity.setColor(2);
                }
                if (x > ((float) ((width / 7) * 2)) && x < ((float) ((width / 7) * 3))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 132, 195, 110));
                    this.activity.currentColor = "255-132-195-110";
                    this.activity.setColor(3);
                }
                if (x > ((float) ((width / 7) * 3)) && x < ((float) ((width / 7) * 4))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 102, 200, 140));
                    this.activity.currentColor = "255-102-200-140";
                    this.activity.setColor(4);
                }
                if (x > ((float) ((width / 7) * 4)) && x < ((float) ((width / 7) * 5))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 245, 188, 123));
                    this.activity.currentColor = "255-245-188-123";
                    this.activity.setColor(5);
                }
                if (x > ((float) ((width / 7) * 5)) && x < ((float) ((width / 7) * 6))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 253, 152, 115));
                    this.activity.currentColor = "255-253-152-115";
                    this.activity.setColor(6);
                }
                if (x > ((float) ((width / 7) * 6)) && x < ((float) ((width / 7) * 7))) {
                    this.activity.fl_bg.setBackgroundColor(Color.argb(255, 231, 152, 191));
                    this.activity.currentColor = "255-231-152-191";
                    this.activity.setColor(7);
                    break;
                }
                break;
        }
        // Returning true for every action, including the ignored ones, is what keeps move events
        // arriving after the press.
        return true;
    }
}
