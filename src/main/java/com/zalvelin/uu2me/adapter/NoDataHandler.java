/*
 * A Handler bound to a TopicListAdapter that ignores the message's contents and calls
 * FragmentTopic.noData() for every message it handles.
 */
package com.zalvelin.uu2me.adapter;

import android.os.Handler;
import android.os.Message;

import com.zalvelin.uu2me.fragment.FragmentTopic;

class NoDataHandler extends Handler {
    final TopicListAdapter adapter;

    NoDataHandler(TopicListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FragmentTopic.noData();
    }
}
