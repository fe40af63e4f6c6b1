package com.zalvelin.uu2me.adapter;

import android.view.View;

/**
 * Delete button: runs QuitTopicTask with a progress indicator and no confirmation.
 */
class QuitTopicButtonListener implements View.OnClickListener {
    final TopicListAdapter adapter;
    final int position;
    QuitTopicButtonListener(TopicListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        new QuitTopicTask(this, adapter.activity, true).execute();
    }
}
