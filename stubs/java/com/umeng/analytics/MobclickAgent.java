/*
 * Stand-in for Umeng analytics' com.umeng.analytics.MobclickAgent (not served by any public registry).
 * Sends nothing anywhere: events are only written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	/**
	 * Counts no session, while Umeng uses onResume and onPause to time visits.
	 */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		Log.d("MobclickAgent", "event " + eventId);
	}
}
