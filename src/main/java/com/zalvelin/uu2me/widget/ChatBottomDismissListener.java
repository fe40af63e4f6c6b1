/*
 * Closes its ChatBottomDialog on any touch of the view it is set on and returns true, consuming
 * the touch.
 */
package com.zalvelin.uu2me.widget;

import android.view.MotionEvent;
import android.view.View;

class ChatBottomDismissListener implements View.OnTouchListener {

    final ChatBottomDialog dialog;

    ChatBottomDismissListener(ChatBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
