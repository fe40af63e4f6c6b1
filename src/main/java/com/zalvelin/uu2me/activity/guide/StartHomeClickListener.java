/*
 * Handles GuideActivity's start button. It records that the guide was shown in the static
 * application field and in preferences, opens HomeActivity, and finishes the guide screen.
 */
package com.zalvelin.uu2me.activity.guide;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

/**
 * 当点击按钮是跳转到主页面
 */
class StartHomeClickListener implements OnClickListener {
	final GuideActivity activity;

	StartHomeClickListener(GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UU2MeApplication.isGuide = "GuideActivity2";
		SharedPreferenceUtil.saveBoolean(activity.getApplicationContext(),
				"is_app_first_start", false);
		// 设置已经引导
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		activity.finish();
		// After finishing, the button's listener is replaced by one that does nothing. This keeps
		// later taps, before the screen closes, from starting HomeActivity again.
		activity.bt_guide_start.setOnClickListener(new NoOpClickListener(this));
	}
}
