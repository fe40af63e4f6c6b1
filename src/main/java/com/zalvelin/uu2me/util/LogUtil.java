/*
 * Thin wrappers over android.util.Log; d and i take the caller's tag, unlike e, and all three log
 * a null message as "null".
 */
package com.zalvelin.uu2me.util;

import android.util.Log;

/**
 * 日志工具：所有日志都用同一个tag
 */
public class LogUtil {

	private static final String TAG = "UU2Me";

	/**
	 * Takes any value, so numbers can be logged directly.
	 */
	public static void e(Object msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
