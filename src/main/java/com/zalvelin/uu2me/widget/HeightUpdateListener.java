/*
 * Forwards each animated value to ParallaxListView.setImageHeight. The animator must produce
 * Integer values, or the cast throws ClassCastException.
 */
package com.zalvelin.uu2me.widget;

import android.animation.ValueAnimator;

/**
 * Applies each animated height of the release animation to the parallax image.
 */
class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ParallaxListView listView;

	HeightUpdateListener(ParallaxListView listView) {
		this.listView = listView;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		listView.setImageHeight((Integer) animation.getAnimatedValue());
	}
}
