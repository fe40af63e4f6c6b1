/*
 * Switch listener that applies the sound setting to NewsNoticeActivity and stores it under
 * "sb_notice_sound" on every change, on or off.
 */
package com.zalvelin.uu2me.activity;

import android.widget.CompoundButton;

import com.zalvelin.uu2me.util.SharedPreferenceUtil;

class SoundCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final NewsNoticeActivity activity;

	SoundCheckedListener(NewsNoticeActivity newsNoticeActivity) {
		this.activity = newsNoticeActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setNoticeSound(isChecked);
		SharedPreferenceUtil.saveBoolean(activity, "sb_notice_sound", isChecked);
	}
}
