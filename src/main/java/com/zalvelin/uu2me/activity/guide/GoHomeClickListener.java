/*
 * Handles the go button in GuideActivity2. It records that the guide has been shown, in the static
 * application field and in shared preferences, then opens HomeActivity.
 */
package com.zalvelin.uu2me.activity.guide;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

/** 点击最后的引导按钮时 */
class GoHomeClickListener implements OnClickListener {
	final GuideActivity2 activity;

	GoHomeClickListener(GuideActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UU2MeApplication.isGuide = "GuideActivity2";
		// Storing false under is_app_first_start is the persistent record that the first-start
		// guide is done.
		SharedPreferenceUtil.saveBoolean(activity.getApplicationContext(),
				"is_app_first_start", false);
		// 设置已经引导
		Intent intent = new Intent(activity, HomeActivity.class);
		activity.startActivity(intent);
		// Finishing takes the guide out of the back stack, so Back from home does not return here.
		activity.finish();
	}
}
