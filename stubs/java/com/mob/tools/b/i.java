/*
 * Stand-in for com.mob.tools.b.i, an obfuscated MobTools class that ships with ShareSDK (not served by any
 * public registry). Only e(Context, String) is called: the app's cache folder, ending in "/".
 */
package com.mob.tools.b;

import android.content.Context;

public class i {

	/**
	 * The second argument (a sub-folder name) is null at every call and is not used.
	 */
	public static String e(Context context, String folder) {
		return context.getCacheDir().getAbsolutePath() + "/";
	}
}
