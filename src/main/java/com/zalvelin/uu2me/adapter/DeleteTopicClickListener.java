/*
 * Delete click handler for one topic row. It remembers the adapter and the row position so
 * HideTopicTask can find the row.
 */
package com.zalvelin.uu2me.adapter;

import android.view.View;

/**
 * Delete button: runs HideTopicTask with a progress indicator and no confirmation.
 */
class DeleteTopicClickListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final int position;
    DeleteTopicClickListener(TopicListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        // Each click starts a new task. The listener is passed so the task can reach the adapter
        // and the position.
        new HideTopicTask(this, adapter.activity, true).execute();
    }
}
