/*
 * Maps a checked-state change to activity.setSbNoTrouble, "1" for checked and "0" for unchecked.
 */
package com.zalvelin.uu2me.activity;

import android.widget.CompoundButton;

class NoTroubleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final TopicDetailActivity activity;

    NoTroubleCheckedListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Nothing is sent until LoadTopicDetailTask sets isDoseWork to 1 after setting sbNoTrouble
        // from the server's is_disturb.
        if (activity.isDoseWork != 0) {
            if (isChecked) {
                activity.setSbNoTrouble("1");
            } else {
                activity.setSbNoTrouble("0");
            }
        }
    }
}
