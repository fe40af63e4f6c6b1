/*
 * An ImageView whose measured height follows the ratio of the image size given through the
 * setters. It falls back to normal ImageView measuring until both values and the offered width are
 * positive.
 */
package com.zalvelin.uu2me.widget.waterfallmy.dowaterfull;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that fills the width it is given and takes its height from the image size set by
 * setImageWidth/setImageHeight, so a card keeps the picture's proportions before it loads.
 */
public class ScaleImageView extends ImageView {
	/**
	 * Zero until set. Neither setter requests a layout, so new values take effect at the next
	 * measure pass.
	 */
	private int imageWidth;
	private int imageHeight;

	public ScaleImageView(Context context) {
		super(context);
	}

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageWidth(int w) {
		imageWidth = w;
	}

	public void setImageHeight(int h) {
		imageHeight = h;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (imageWidth > 0 && imageHeight > 0 && width > 0) {
			// Integer math: a 540 px width with a 1000 × 1500 image gives 540 × 1500 / 1000 = 810.
			// The width is taken from the spec whatever its mode.
			setMeasuredDimension(width, width * imageHeight / imageWidth);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
