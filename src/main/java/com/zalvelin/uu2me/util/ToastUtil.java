/*
 * Shows a short toast through the application context. CommonUtil posts the call to the UI thread,
 * so background threads may use it.
 */
package com.zalvelin.uu2me.util;

import android.widget.Toast;

import com.zalvelin.uu2me.global.UU2MeApplication;

public class ToastUtil {

	/**
	 * 短提示；可以在任何线程调用
	 */
	public static void showToast(final String msg) {
		CommonUtil.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(UU2MeApplication.context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
