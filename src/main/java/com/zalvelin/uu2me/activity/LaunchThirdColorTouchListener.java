/*
 * Turns touches on LaunchActivityThird's palette bar ll into one of seven preset colors, chosen by
 * which seventh of the bar's measured width the finger is in. In this listener a press only stores
 * the color text in currentColor and calls setColor with the band index from 1 to 7. A drag also
 * paints fl_bg directly before doing the same. Band edges come from ll's measured width at each
 * event.
 */
package com.zalvelin.uu2me.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

class LaunchThirdColorTouchListener implements View.OnTouchListener {

    final LaunchActivityThird activity;

    LaunchThirdColorTouchListener(LaunchActivityThird activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // the palette bar is split into seven equal color bands
        int ColorWidth = activity.ll.getMeasuredWidth();
        // getAction includes any pointer index, so second-finger actions match none of these
        // cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press records currentColor and calls setColor, which also sets fl_bg's
                // background; dragging sets it here as well.
                float ex = event.getX();
                // Edges divide first. A width of 1000 gives 1000 / 7 = 142, so the bands run
                // 0–142, 142–284 and so on up to 852–994. x = 300 lies in 284–426 and picks band
                // 3, while x exactly on 142 or above 994 matches no band.
                if (ex > 0 && ex < ColorWidth / 7 * 1) {
                    // The text holds alpha, red, green and blue in decimal; band 1's value equals
                    // the argb(255, 0x68, 0x9c, 0xce) painted on a drag.
                    activity.currentColor = "255-104-156-206";
                    activity.setColor(1);
                }
                if (ex > ColorWidth / 7 * 1 && ex < ColorWidth / 7 * 2) {
                    activity.currentColor = "255-94-181-199";
                    activity.setColor(2);
                }
                if (ex > ColorWidth / 7 * 2 && ex < ColorWidth / 7 * 3) {
                    activity.currentColor = "255-132-195-110";
                    activity.setColor(3);
                }
                if (ex > ColorWidth / 7 * 3 && ex < ColorWidth / 7 * 4) {
                    activity.currentColor = "255-102-200-140";
                    activity.setColor(4);
                }
                if (ex > ColorWidth / 7 * 4 && ex < ColorWidth / 7 * 5) {
                    activity.currentColor = "255-245-188-123";
                    activity.setColor(5);
                }
                if (ex > ColorWidth / 7 * 5 && ex < ColorWidth / 7 * 6) {
                    activity.currentColor = "255-253-152-115";
                    activity.setColor(6);
                }
                if (ex > ColorWidth / 7 * 6 && ex < ColorWidth / 7 * 7) {
                    activity.currentColor = "255-231-152-191";
                    activity.setColor(7);
                }
                break;
            // Dragging changes the background, currentColor and the setColor index.
            case MotionEvent.ACTION_MOVE:

                float AX = event.getX();
                // A drag past either end of the bar is dropped, leaving the last color; x = 0
                // passes this test but fits no band.
                if (AX < 0 || AX > ColorWidth)
                    break;
                if (AX > 0 && AX < ColorWidth / 7 * 1) {
                    // 0x68 = 104, 0x9c = 156 and 0xce = 206, matching the string set next. Editing
                    // a color means changing the argb call and both strings for that band.
                    activity.fl_bg.setBackgroundColor(Color.argb(255, 0x68, 0x9c, 0xce));
                    activity.currentColor = "255-104-156-206";
                    activity.setColor(1);
                }
                if (AX > ColorWidth / 7 * 1 && AX < ColorWidth / 7 * 2) {
                    activity.fl_bg.setBackgroundColor(Color.argb(255, 0x5e, 0xb5, 0xc7));
                    activity.currentColor = "255-94-181-199";
                    activity.setColor(2);
                }
                if (AX > ColorWidth / 7 * 2 && AX < ColorWidth / 7 * 3) {
                    activity.fl_bg.setBackgroundColor(Color.argb(255, 0x84, 0xc3, 0x6e));
                    activity.currentColor = "255-132-195-110";
                    activity.setColor(3);
                }
                if (AX > ColorWidth / 7 * 3 && AX < ColorWidth / 7 * 4) {
                    activity.fl_bg.setBackgroundColor(Color.argb(255, 0x66, 0xc8, 0x8c));
                    activity.currentColor = "255-102-200-140";
                    activity.setColor(4);
                }
                if (AX > ColorWidth / 7 * 4 && AX < ColorWidth / 7 * 5) {
                    activity.fl_bg.setBackgroundColor(Color.argb(255, 0xf5, 0xbc, 0x7b));
                    activity.currentColor = "255-245-188-123";
                    activity.setColor(5);
                }
                if (AX > ColorWidth / 7 * 5 && AX < ColorWidth / 7 * 6) {
                    activity.fl_bg.setBackgroundColor(Color.argb(255, 0xfd, 0x98, 0x73));
                    activity.currentColor = "255-253-152-115";
                    activity.setColor(6);
                }
                if (AX > ColorWidth / 7 * 6 && AX < ColorWidth / 7 * 7) {
                    activity.fl_bg.setBackgroundColor(Color.argb(255, 0xe7, 0x98, 0xbf));
                    activity.currentColor = "255-231-152-191";
                    activity.setColor(7);
                }
                break;
            // Lifting the finger keeps whatever color the last press or move chose.
            case MotionEvent.ACTION_UP:
                break;
        }
        // Returning true claims ACTION_DOWN, so the same gesture's ACTION_MOVE events keep
        // arriving here.
        return true;
    }
}
