/*
 * Shows a short toast whose text is the new checked state, "true" or "false", on
 * TopicDetailSetitngActivity; it changes no other state.
 */
package com.zalvelin.uu2me.activity;

import android.widget.CompoundButton;
import android.widget.Toast;

class ToastCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final TopicDetailSetitngActivity activity;

    ToastCheckedListener(TopicDetailSetitngActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Toast.makeText(activity, isChecked + "", Toast.LENGTH_SHORT).show();
    }
}
