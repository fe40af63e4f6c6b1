/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface (not served by any public registry).
 * No push service: init/stop/resume/clear do nothing. getRegistrationID returns a stable non-empty id
 * (a random UUID kept in the app's preferences), since the app binds its websocket only when it has one.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}

	public static void clearAllNotifications(Context context) {
	}

	/**
	 * JPush returns empty until its service registers the device; here an id exists from the first
	 * call.
	 */
	public static synchronized String getRegistrationID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
		String id = sp.getString("registration_id", "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("registration_id", id).commit();
		}
		return id;
	}
}
