/*
 * Forwards a click on the topic detail share button to the activity's showShare, where the share
 * UI is built.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

// 分享listener
class ShareButtonListener implements View.OnClickListener {
    private final TopicDetailActivity activity;

    ShareButtonListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showShare();
    }
}
