/*
 * Per-page animation for GuideActivity2's pager. The picture shrinks as a page moves off centre,
 * while the title and description shrink and fade together.
 */
package com.zalvelin.uu2me.activity.guide;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager.PageTransformer;
import android.view.View;

import com.zalvelin.uu2me.R;

class GuidePageTransformer implements PageTransformer {

	final GuideActivity2 activity;

	GuidePageTransformer(GuideActivity2 activity) {
		this.activity = activity;
	}

	@SuppressLint("NewApi")
	@Override
	public void transformPage(View view, float position) {
		View picView = view.findViewById(R.id.tv_pic);
		View titleView = view.findViewById(R.id.tv_title);
		// All three views are looked up in the page's own layout, so each page's layout is
		// expected to contain them.
		View descView = view.findViewById(R.id.tv_desc);

		// Beyond one page away only the text is hidden; the scale set on the way out is left as it
		// was.
		if (position < -1) { // [-Infinity,-1)
			titleView.setAlpha(0.f);
			descView.setAlpha(0.f);
		} else if (position <= 1) { // [-1,1]
			// Modify the default slide transition to shrink the page as well
			float scaleFactor = Math.max(0.85f, 1 - Math.abs(position));
			// At position 0.5 the picture scale is max(0.85, 0.5) = 0.85, while the text scale and
			// alpha are 0.5. At 0 everything is 1, and at ±1 the text reaches 0.
			float modifer = Math.max(0.0f, 1 - Math.abs(position));

			picView.setScaleX(scaleFactor);
			picView.setScaleY(scaleFactor);
			titleView.setScaleX(modifer);
			titleView.setScaleY(modifer);
			// The formula maps modifer from 0..1 onto 0..1, so the alpha equals modifer.
			titleView.setAlpha(0.0f
					+ (modifer - 0.0f)
					/ (1.0f - 0.0f) * (1.0f - 0.0f));
			descView.setAlpha(titleView.getAlpha());
			descView.setScaleX(modifer);
			descView.setScaleY(modifer);

		} else

		{ // (1,+Infinity]
			titleView.setAlpha(0.f);
			descView.setAlpha(0.f);
		}
	}
}
