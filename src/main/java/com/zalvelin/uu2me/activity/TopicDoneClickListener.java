/*
 * Finishes topic creation. It sends a broadcast with the action MyReceiverInitHomeBottom through
 * the application context to any receiver registered for it, then closes the topic-created screen.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.global.UU2MeApplication;

class TopicDoneClickListener implements View.OnClickListener {
    private final TopicCreateOverActivity activity;

    TopicDoneClickListener(TopicCreateOverActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent();
        intent.setAction("MyReceiverInitHomeBottom");
        UU2MeApplication.context.sendBroadcast(intent);
        activity.finish();
    }
}
