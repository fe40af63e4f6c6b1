/*
 * Click handler for the third guide picture in GuideActivity2; a tap moves the shared pager to
 * page 2.
 */
package com.zalvelin.uu2me.activity.guide;

import android.view.View;
import android.view.View.OnClickListener;

/** 点击第三个引导图 */
class ThirdPageClickListener implements OnClickListener {
	final GuideActivity2 activity;

	ThirdPageClickListener(GuideActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.mViewPager.setCurrentItem(2);
	}
}
