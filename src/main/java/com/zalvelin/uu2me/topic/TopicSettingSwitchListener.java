/*
 * Switch listener that forwards the checked state to setTopicSetting as "1" or "0", the same as
 * OtherTopicSettingSwitchListener.
 */
package com.zalvelin.uu2me.topic;

import android.widget.CompoundButton;

class TopicSettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TopicDetailView page;

    TopicSettingSwitchListener(TopicDetailView page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ignored while pageCounter is 0; ToggleDisturbTask sets it to 0 around its own setChecked
        // calls for this reason.
        if (page.pageCounter != 0) {
            if (isChecked) {
                page.setTopicSetting("1");
            } else {
                page.setTopicSetting("0");
            }
        }
    }
}
