/*
 * Reads and writes string and boolean keys in one private preferences file. Saves use commit, so
 * the value is on disk when the call returns, but the calling thread blocks while it writes.
 */
package com.zalvelin.uu2me.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 所有键都存在同一个配置文件里
 */
public class SharedPreferenceUtil {

	private static final String NAME = "config";

	private static SharedPreferences sp(Context context) {
		// Looked up on every call; Android caches SharedPreferences by name, so the file is not
		// reread each time.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 没有保存过时返回""
	 */
	public static String getString(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void saveString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	/**
	 * 没有保存过时返回true（首次启动、首次提示等）
	 */
	public static boolean getBoolean(Context context, String key) {
		return sp(context).getBoolean(key, true);
	}

	/**
	 * 没有保存过时返回false
	 */
	public static boolean getBooleanFalse(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}
}
