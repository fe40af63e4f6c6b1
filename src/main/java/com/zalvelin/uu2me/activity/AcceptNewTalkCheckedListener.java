/*
 * Maps a checked-state change to activity.setAllowJoin, sending "1" when checked and "0" when
 * unchecked.
 */
package com.zalvelin.uu2me.activity;

import android.widget.CompoundButton;

class AcceptNewTalkCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final TopicDetailActivity activity;

    AcceptNewTalkCheckedListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // LoadTopicDetailTask sets isDoseWork to 1 only after its setChecked calls, so those calls
        // send nothing back.
        if (activity.isDoseWork != 0) {
            if (isChecked) {
                activity.setAllowJoin("1");
            } else {
                activity.setAllowJoin("0");
            }
        }
    }
}
