/*
 * Calls onScrollStart on FragmentTopic's static is_creater_adapter only when a finger drag begins;
 * fling, idle and every onScroll callback do nothing, so a fling on its own never triggers it.
 */
package com.zalvelin.uu2me.fragment;

import android.widget.AbsListView;

class TopicListScrollListener implements AbsListView.OnScrollListener {

    final FragmentTopic fragment;

    TopicListScrollListener(FragmentTopic fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            FragmentTopic.is_creater_adapter.onScrollStart();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
