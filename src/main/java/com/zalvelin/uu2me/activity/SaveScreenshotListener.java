/*
 * Hides activity.group, invalidates activity.ryTopicDetail, hands that view to SaveToMap.savepic
 * and then makes group visible again, so group is out of view only while savepic runs.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.SaveToMap;

class SaveScreenshotListener implements View.OnClickListener {

    final TopicDetailActivity activity;

    SaveScreenshotListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.group.setVisibility(View.GONE);
        activity.ryTopicDetail.invalidate();
        SaveToMap.savepic(activity, activity.ryTopicDetail);
        activity.group.setVisibility(View.VISIBLE);
    }
}
