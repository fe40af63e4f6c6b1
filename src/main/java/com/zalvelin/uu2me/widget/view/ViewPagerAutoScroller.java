/*
 * A Scroller that uses mScrollDuration for every scroll and ignores any duration it is given.
 * attachToViewPager puts this object by reflection into the ViewPager's private mScroller field,
 * so the pager's animated page changes take that duration. If the field cannot be found or set,
 * the stack trace is printed and the pager keeps its own scroller.
 */
package com.zalvelin.uu2me.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Scroller with a fixed duration for a ViewPager's page changes; attachToViewPager puts it in
 * place of the pager's own scroller.
 */
public class ViewPagerAutoScroller extends Scroller {

	/**
	 * In milliseconds. A change takes effect at the next startScroll.
	 */
	private int mScrollDuration = 250;

	public ViewPagerAutoScroller(Context context) {
		super(context);
	}

	/**
	 * @param duration 翻页动画时长（毫秒）
	 */
	public void setScrollDuration(int duration) {
		mScrollDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration ViewPager computes from distance and speed is dropped here as well.
		super.startScroll(startX, startY, dx, dy, mScrollDuration);
	}

	public void attachToViewPager(ViewPager viewPager) {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			field.set(viewPager, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
