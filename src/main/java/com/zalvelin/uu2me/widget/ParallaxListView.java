/*
 * ListView that stretches a header image when the user over-scrolls past the top and eases it back
 * on release. setParallaxImage records the image with its current and drawable heights.
 * overScrollBy grows or shrinks the image's layout height by half of each touch over-scroll step,
 * and onTouchEvent animates it back to the recorded height on ACTION_UP.
 */
package com.zalvelin.uu2me.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;

public class ParallaxListView extends ListView {

	private ImageView parallaxImage;
	private int originalHeight;
	private int newHeight;
	private int drawableHeight;

	public ParallaxListView(Context context) {
		super(context);
	}

	public ParallaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ParallaxListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setParallaxImage(ImageView imageView) {
		parallaxImage = imageView;

		// Read at call time, so the image must already be laid out; a height of 0 becomes the
		// height the image springs back to.
		originalHeight = imageView.getHeight();
		Drawable drawable = imageView.getDrawable();
		drawableHeight = drawable.getIntrinsicHeight();
		LogUtil.e("==========orignalHeight: " + originalHeight
				+ " drawableHeight: " + drawableHeight);

	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX,
			int maxOverScrollY, boolean isTouchEvent) {
		/** deltaY<0表示手指拉 *** */
		// Without an image there is nothing to stretch (as in onTouchEvent), and newHeight stays 0.
		if (deltaY < 0 && isTouchEvent && parallaxImage != null) {
			// Half the drag is applied: an image 200 high pulled by a deltaY of -40 asks for 220.
			newHeight = (int) (parallaxImage.getHeight() + Math.abs(deltaY) / 2f);
			LogUtil.e("==========newHeight: " + newHeight + " drawableHeight: "
					+ drawableHeight);
			// Growth stops at the drawable's intrinsic height and below a quarter of the window
			// height.
			if (newHeight <= drawableHeight) {
				if ((UU2MeApplication.windownHeight / 4) > newHeight) {
					setImageHeight(newHeight);
				}
			}
		} else {
			if (newHeight > 0 && isTouchEvent) {
				newHeight = (int) (parallaxImage.getHeight() - Math
						.abs(deltaY) / 2f);
				LogUtil.e("----------newHeight: " + newHeight
						+ " drawableHeight: " + drawableHeight);
				/** 高度不超过图片高度且大于0 ** */
				if (newHeight <= drawableHeight) {
					if (newHeight > 0) {
						setImageHeight(newHeight);
					}
				}
			}
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
				scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY,
				isTouchEvent);
	}

	final void setImageHeight(int height) {
		ViewGroup.LayoutParams layoutParams = parallaxImage.getLayoutParams();
		layoutParams.height = height;
		parallaxImage.requestLayout();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_UP) {

			if (parallaxImage == null) {
				return super.onTouchEvent(ev);
			}

			int height = parallaxImage.getHeight();
			// Shorter images spring back faster: under 130 takes 200 ms, under 500 takes 300 ms,
			// and anything taller takes 500 ms.
			int time = 500;
			if (height < 130) {
				time = 200;
			} else if (height < 500) {
				time = 300;
			}

			System.out.println("==========height: " + height);
			ValueAnimator animator = ValueAnimator.ofInt(height, originalHeight);
			HeightUpdateListener listener = new HeightUpdateListener(this);
			animator.addUpdateListener(listener);
			animator.setDuration(time);
			animator.start();
		}
		// Every event, including ACTION_UP, still goes to ListView's own handling.
		return super.onTouchEvent(ev);
	}
}
