/*
 * Leaves the topic-created screen for posting the topic to a wall. It passes the topic id as extra
 * topic_id to UpToTopicWallActivity, then finishes this screen so Back skips it.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class ToTopicWallClickListener implements View.OnClickListener {
    private final TopicCreateOverActivity activity;

    ToTopicWallClickListener(TopicCreateOverActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        Intent intentdetail = new Intent(activity, UpToTopicWallActivity.class);
        intentdetail.putExtra("topic_id", activity.id);
        activity.startActivity(intentdetail);
        activity.finish();
    }
}
