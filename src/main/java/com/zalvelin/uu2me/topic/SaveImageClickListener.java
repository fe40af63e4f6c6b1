/*
 * Click handler that logs a "pager_save_image" analytics event and saves an image of the topic
 * card through SaveToMap.
 */
package com.zalvelin.uu2me.topic;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zalvelin.uu2me.util.SaveToMap;

class SaveImageClickListener implements View.OnClickListener {
    final TopicDetailView page;

    SaveImageClickListener(TopicDetailView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(page.activity, "pager_save_image");
        // visibleByDefault is cleared on the first click, so later clicks only log the event until
        // something sets it true again.
        if (TopicDetailView.visibleByDefault) {
            TopicDetailView.visibleByDefault = false;
            // Indicators are hidden and the view invalidated before the card is passed to savepic.
            TopicDetailView.indicatorGroup.setVisibility(View.GONE);
            page.topicDetailLayout.invalidate();
            SaveToMap.savepic(page.context, page.topicDetailLayout);
        }
    }
}
