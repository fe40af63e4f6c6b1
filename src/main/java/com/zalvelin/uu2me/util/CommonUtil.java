/*
 * Main-thread dispatcher: on the main thread the runnable finishes before the call returns;
 * elsewhere it is queued and runs later.
 */
package com.zalvelin.uu2me.util;

import android.os.Looper;

import com.zalvelin.uu2me.global.UU2MeApplication;

public class CommonUtil {

	/**
	 * 在主线程执行：已在主线程时立即执行，否则交给UU2MeApplication的Handler
	 */
	public static void runOnUiThread(Runnable runnable) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			runnable.run();
		} else {
			UU2MeApplication.getMyHanlder().post(runnable);
		}
	}
}
