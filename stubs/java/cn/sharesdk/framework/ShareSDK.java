/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served by any public registry).
 * Nothing to set up: sharing goes through the platform chooser (see OnekeyShare).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * ShareSDK sets up its platforms here; this stub keeps nothing.
	 */
	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
