/*
 * Click handler that opens UpToTopicWallActivity for the current topic, with topic_id and
 * FROM_PAGER set to "YES".
 */
package com.zalvelin.uu2me.topic;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.UpToTopicWallActivity;

class OpenTopicWallListener implements View.OnClickListener {
    final TopicDetailView page;

    OpenTopicWallListener(TopicDetailView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // notOnWall is set by LoadTopicTask; for a topic already on a wall the click does nothing.
        if (TopicDetailView.notOnWall) {
            Intent intent = new Intent(page.activity, UpToTopicWallActivity.class);
            intent.putExtra("topic_id", page.topicId);
            intent.putExtra("FROM_PAGER", "YES");
            page.activity.startActivity(intent);
        }
    }
}
