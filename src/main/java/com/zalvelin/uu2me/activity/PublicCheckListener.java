/*
 * Maps the public switch on the topic-created screen to a string flag for toPublic. Checked sends
 * "1" and unchecked sends "0", on every change of state.
 */
package com.zalvelin.uu2me.activity;

import android.widget.CompoundButton;

class PublicCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final TopicCreateOverActivity activity;

    PublicCheckListener(TopicCreateOverActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.toPublic("1");
        } else {
            activity.toPublic("0");
        }

    }
}
