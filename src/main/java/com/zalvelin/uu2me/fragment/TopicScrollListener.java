/*
 * Scroll listener for the topic list that notifies FragmentTopic.is_creater_adapter when the user
 * starts dragging.
 */
package com.zalvelin.uu2me.fragment;

import android.widget.AbsListView;

class TopicScrollListener implements AbsListView.OnScrollListener {
    final FragmentTopic topicFragment;

    TopicScrollListener(FragmentTopic topic)
    {
        topicFragment = topic;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Only touch drags trigger onScrollStart; fling and idle states are ignored.
        if(scrollState == SCROLL_STATE_TOUCH_SCROLL)
        {
             FragmentTopic.is_creater_adapter.onScrollStart();
        }
    }
}
