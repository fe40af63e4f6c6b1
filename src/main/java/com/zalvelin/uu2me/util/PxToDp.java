/*
 * Converts between dp and px by screen density, adding 0.5 before truncating; for example, 11 dp
 * at density 1.5 gives 16.5 + 0.5 = 17 px.
 */
package com.zalvelin.uu2me.util;

import android.content.Context;

public class PxToDp {

	/**
	 * dp转px，四舍五入
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px转dp，四舍五入
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
