/*
 * Click handler for the second guide picture in GuideActivity2; a tap moves the shared pager to
 * page 1.
 */
package com.zalvelin.uu2me.activity.guide;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 点击第二个引导图
 */
class SecondPageClickListener implements OnClickListener {
	final GuideActivity2 activity;

	SecondPageClickListener(GuideActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.mViewPager.setCurrentItem(1);
	}
}
