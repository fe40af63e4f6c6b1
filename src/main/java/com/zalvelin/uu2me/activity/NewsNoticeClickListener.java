/*
 * Opens the notification settings screen: each click starts NewsNoticeActivity on top of the
 * settings activity, which stays open.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class NewsNoticeClickListener implements View.OnClickListener {
    private final SettingActivity activity;

    NewsNoticeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        Intent intent = new Intent(activity, NewsNoticeActivity.class);
        activity.startActivity(intent);
    }

}
