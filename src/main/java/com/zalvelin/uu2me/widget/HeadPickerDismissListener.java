/*
 * Closes its HeadPickerDialog on any touch of the view it is set on and returns true, consuming
 * the touch.
 */
package com.zalvelin.uu2me.widget;

import android.view.MotionEvent;
import android.view.View;

class HeadPickerDismissListener implements View.OnTouchListener {

    final HeadPickerDialog dialog;

    HeadPickerDismissListener(HeadPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.dismiss();
        return true;
    }
}
