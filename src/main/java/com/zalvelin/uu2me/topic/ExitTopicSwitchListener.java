package com.zalvelin.uu2me.topic;

import android.widget.CompoundButton;

class ExitTopicSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final TopicDetailView page;

    ExitTopicSwitchListener(TopicDetailView page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ignored while pageCounter is 0, so filling the switch during load does not call
        // exitTopic. Checked sends "1".
        if (page.pageCounter != 0) {
            if (isChecked) {
                page.exitTopic("1");
            } else {
                page.exitTopic("0");
            }
        }
    }
}
