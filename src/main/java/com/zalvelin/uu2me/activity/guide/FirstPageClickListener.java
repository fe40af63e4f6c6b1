/*
 * Click handler for the first guide picture in GuideActivity2; a tap moves the shared pager to
 * page 0.
 */
package com.zalvelin.uu2me.activity.guide;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击第一个引导图
 */
class FirstPageClickListener implements OnClickListener {
	final GuideActivity2 activity;

	FirstPageClickListener(GuideActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.mViewPager.setCurrentItem(0);
	}
}
