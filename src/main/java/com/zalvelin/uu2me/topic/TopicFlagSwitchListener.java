/*
 * Switch listener that forwards the new checked state to setTopicFlag as "1" for on and "0" for
 * off.
 */
package com.zalvelin.uu2me.topic;

import android.widget.CompoundButton;

class TopicFlagSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TopicDetailView page;

    TopicFlagSwitchListener(TopicDetailView page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A pageCounter of 0 suppresses the call, so code can set the switch without sending it.
        if (page.pageCounter != 0) {
            if (isChecked) {
                page.setTopicFlag("1");
            } else {
                page.setTopicFlag("0");
            }
        }
    }
}
