/*
 * Thin alias over PxToDp for callers holding an int dp value.
 */
package com.zalvelin.uu2me.util;

import android.content.Context;

public class CommonUtils {

	/**
	 * The same conversion as PxToDp.dip2px.
	 */
	public static int dp2px(Context context, int dp) {
		return PxToDp.dip2px(context, dp);
	}
}
