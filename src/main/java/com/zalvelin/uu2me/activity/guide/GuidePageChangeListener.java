/*
 * Shows mBtnGo with a fade-in when the last page of GuideActivity2's pager is selected, and hides
 * it with a fade-out on any other page.
 */
package com.zalvelin.uu2me.activity.guide;

import android.support.v4.view.ViewPager.SimpleOnPageChangeListener;
import android.view.View;
import android.view.animation.AnimationUtils;

/** 切换引导图时 */
class GuidePageChangeListener extends SimpleOnPageChangeListener {
	final GuideActivity2 activity;

	GuidePageChangeListener(GuideActivity2 activity) {
		this.activity = activity;
	}

	/**
	 * With three pages, position 2 gives 2 + 1 == 3. The visibility checks skip the animation when
	 * the button is already in the wanted state, so reselecting a page does not replay it. GONE
	 * also frees the button's space.
	 */
	@Override
	public void onPageSelected(int position) {
		// 切换到最后一页时显示按钮,否则隐藏
		if ((position + 1) == activity.mViewPager.getAdapter()
				.getCount()) {
			if (activity.mBtnGo.getVisibility() != View.VISIBLE) {
				activity.mBtnGo.setVisibility(View.VISIBLE);
				activity.mBtnGo.startAnimation(AnimationUtils
						.loadAnimation(activity, android.R.anim.fade_in));
			}
		} else {
			if (activity.mBtnGo.getVisibility() != View.GONE) {
				activity.mBtnGo.setVisibility(View.GONE);
				activity.mBtnGo.startAnimation(AnimationUtils
						.loadAnimation(activity, android.R.anim.fade_out));
			}
		}
	}
}
