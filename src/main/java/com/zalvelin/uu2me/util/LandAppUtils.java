/*
 * Logs in again off the main thread behind one static flag: land claims the flag, starts a worker
 * that calls loginByUid with the saved userId, hsah and device location, and the flag is released
 * when the worker ends, whatever the outcome.
 */
package com.zalvelin.uu2me.util;

import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 后台重新登录：用保存的userId/hsah调用uid_login，成功后更新UU2MeApplication.lands
 */
public class LandAppUtils {

	/**
	 * One login at a time; calls made while one runs are dropped.
	 */
	private static final AtomicBoolean running = new AtomicBoolean(false);

	/**
	 * Returns at once; may be called from any thread.
	 */
	public static void land() {
		if (!running.compareAndSet(false, true)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Lands lands = ApiClient.getInstance().loginByUid(
							SharedPreferenceUtil.getString(UU2MeApplication.context, "userId"),
							SharedPreferenceUtil.getString(UU2MeApplication.context, "hsah"),
							UU2MeApplication.deviceId, UU2MeApplication.lng, UU2MeApplication.lat, "2", "", "");
					// Only a resCode of 1 replaces the shared session; a failed or null result
					// leaves lands and state unchanged.
					if (lands != null && lands.resCode == 1) {
						UU2MeApplication.lands = lands;
						UU2MeApplication.state = true;
					}
				} catch (Exception e) {
					LogUtil.e("land: " + e);
				} finally {
					// Released in finally, so an exception cannot leave every later land call
					// dropped.
					running.set(false);
				}
			}
		}).start();
	}
}
