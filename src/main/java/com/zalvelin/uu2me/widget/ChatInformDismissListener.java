/*
 * Closes its ChatInformDialog on any touch of the view it is set on and returns true, consuming
 * the touch.
 */
package com.zalvelin.uu2me.widget;

import android.view.MotionEvent;
import android.view.View;

class ChatInformDismissListener implements View.OnTouchListener {

    final ChatInformDialog dialog;

    ChatInformDismissListener(ChatInformDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
