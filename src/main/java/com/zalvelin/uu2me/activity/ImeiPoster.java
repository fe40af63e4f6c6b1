/*
 * before() registers the device through ApiClient.registerUser, and after() checks the UserId
 * reply. A resCode other than 1, or a call to exception(), gives a message and swaps the success
 * panel for the failure panel. A reply with resCode 1 leaves the screen as it is.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.UserId;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Posts the device id (IMEI) that the prize QR code shows to the server, the same device
 * registration RegisterByDeviceTask sends, so the prize desk finds the device's account. If the
 * server does not take it, the failure panel with its refresh button replaces the QR code.
 */
class ImeiPoster extends MyAsyncTask {

	final DrawPrizeSQRActivity activity;

	ImeiPoster(DrawPrizeSQRActivity activity, Context context, boolean showDialog) {
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public Object before(Object[] params) {
		// postImei ignores its params; every value comes from UU2MeApplication statics or a fresh
		// random string.
		return postImei((Void[]) params);
	}

	@Override
	public void after(Object result) {
		showPostResult((UserId) result);
	}

	@Override
	public void exception() {
		// The network toast is shown first, then the panels are switched.
		ToastUtil.showToast("请检测您的网络");
		showFailed();
	}

	public UserId postImei(Void... params) {
		// The device id fills both the first and the last argument. The second is empty, the
		// password is a new 8-character RandomString each call, and "2" is passed as given.
		return ApiClient.getInstance().registerUser(UU2MeApplication.deviceId, "", new RandomString().nextString(8),
				UU2MeApplication.lng, UU2MeApplication.lat, "2", UU2MeApplication.deviceId);
	}

	public void showPostResult(UserId userId) {
		if (userId.resCode != 1) {
			showShortToastMessage(userId.resDesc);
			showFailed();
		}
	}

	private void showFailed() {
		// Both panels are set explicitly, so the failure panel ends up shown whichever panel was
		// visible before.
		activity.lyDrawPrizeSuccess.setVisibility(View.GONE);
		activity.lyDrawPrizeFailed.setVisibility(View.VISIBLE);
	}
}
