/*
 * Asks the server to switch the user's current role to the one in PartakeTopicActivity.myData. On
 * resCode 1 it replaces the global login record with the reply.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

class SetDefaultRoleTask extends MyAsyncTask {

	final PartakeTopicActivity activity;

    SetDefaultRoleTask(PartakeTopicActivity partakeTopicActivity, Context context, boolean progress) {
		super(context, progress);
		activity = partakeTopicActivity;
	}

	@Override
	public void after(Object result) {
		handleLands((Lands) result);
	}

	@Override
	public Object before(Object[] params) {
		return setDefaultRole((Void[]) params);
	}

	public Lands setDefaultRole(Void... params) {
		return ApiClient.getInstance().changeRole(
				UU2MeApplication.lands.data.uid, PartakeTopicActivity.myData.role_id);
	}

	public void handleLands(Lands lands) {
		if (lands.resCode == 1) {
			// The reply's token is replaced with the one held before, so the session token carries
			// across; it must be read before lands is reassigned.
			String token = UU2MeApplication.lands.data.token;
			UU2MeApplication.lands = lands;
			UU2MeApplication.lands.data.token = token;
			ToastUtil.showToast(lands.resDesc);
			// photoState 3 and state true are set only on success, while the server's resDesc is
			// shown in either case.
			UU2MeApplication.photoState = 3;
			UU2MeApplication.state = true;
		} else {
			ToastUtil.showToast(lands.resDesc);
		}
	}

	@Override
	public void exception() {
	}
}
