/*
 * Closes the AvatarDialog it holds on any touch of the view it is set on, returning true to
 * consume the touch.
 */
package com.zalvelin.uu2me.widget;

import android.view.MotionEvent;
import android.view.View;

class PopupDismissListener implements View.OnTouchListener {

    final AvatarDialog dialog;

    PopupDismissListener(AvatarDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
