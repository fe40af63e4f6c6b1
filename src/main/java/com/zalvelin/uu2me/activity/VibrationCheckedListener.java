/*
 * Switch listener that applies the vibration setting to NewsNoticeActivity and stores it under
 * "sb_notice_vibration" on every change, on or off, without opening another screen.
 */
package com.zalvelin.uu2me.activity;

import android.widget.CompoundButton;

import com.zalvelin.uu2me.util.SharedPreferenceUtil;

class VibrationCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final NewsNoticeActivity activity;

	VibrationCheckedListener(NewsNoticeActivity newsNoticeActivity) {
		this.activity = newsNoticeActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.setNoticeVibration(isChecked);
		SharedPreferenceUtil.saveBoolean(activity, "sb_notice_vibration", isChecked);
	}
}
