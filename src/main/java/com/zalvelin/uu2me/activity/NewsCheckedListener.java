package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.widget.CompoundButton;

import com.zalvelin.uu2me.util.SharedPreferenceUtil;

/**
 * Applies the news setting, stores the switch, then opens the system settings screen. This
 * happens on every change, whether on or off.
 */
class NewsCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final NewsNoticeActivity activity;

	NewsCheckedListener(NewsNoticeActivity newsNoticeActivity) {
		this.activity = newsNoticeActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setNoticeNews(isChecked);
		SharedPreferenceUtil.saveBoolean(activity, "sb_notice_news", isChecked);
		Intent mIntent = new Intent("android.settings.SETTINGS");
		activity.startActivity(mIntent);
	}
}
