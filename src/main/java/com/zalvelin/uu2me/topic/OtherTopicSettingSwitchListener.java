/*
 * Switch listener that sends the checked state to the page's setTopicSetting as "1" for on and "0"
 * for off.
 */
package com.zalvelin.uu2me.topic;

import android.widget.CompoundButton;

class OtherTopicSettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TopicDetailView page;

    OtherTopicSettingSwitchListener(TopicDetailView page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Changes made while pageCounter is 0 are ignored, so code can set the switch without
        // sending a request.
        if (page.pageCounter != 0) {
            if (isChecked) {
                page.setTopicSetting("1");
            } else {
                page.setTopicSetting("0");
            }
        }
    }
}
