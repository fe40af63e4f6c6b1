/*
 * Saves the topic layout as an image. The static savepic flag gates the click; the group view is
 * then hidden and the detail layout redrawn before SaveToMap captures it.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.SaveToMap;

class SavePicClickListener implements View.OnClickListener {
    private final TopicCreateOverActivity activity;

    SavePicClickListener(TopicCreateOverActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        if (TopicCreateOverActivity.savepic) {
            // Cleared first so later taps do nothing; this listener never sets it back to true.
            TopicCreateOverActivity.savepic = false;
            TopicCreateOverActivity.group.setVisibility(View.GONE);
            activity.ryTopicDetail.invalidate();
            if (activity.ryTopicDetail != null) {
                LogUtil.e("ryTopicDetail!=null");
            }
            SaveToMap.savepicTopicCreateOver(activity, activity.ryTopicDetail);
        }
    }
}
