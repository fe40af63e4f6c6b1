/*
 * Relays toggles of the topic page's do-not-disturb switch to TopicDetailView.setDoNotDisturb.
 */
package com.zalvelin.uu2me.topic;

import android.widget.CompoundButton;

class DoNotDisturbSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The page is both the gate, through pageCounter, and the target of the change.
     */
    final TopicDetailView page;

    DoNotDisturbSwitchListener(TopicDetailView page) {
        this.page = page;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Ignored while pageCounter is 0, so filling the switch during load does not call
        // setDoNotDisturb. Checked sends "1".
        if (page.pageCounter != 0) {
            if (isChecked) {
                page.setDoNotDisturb("1");
            } else {
                page.setDoNotDisturb("0");
            }
        }
    }
}
