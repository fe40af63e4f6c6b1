/*
 * Registers a new account through ApiClient.registerUser and, on a response code of 1, stores the
 * returned uid and hash both in UU2MeApplication and in shared preferences before calling
 * activity.land. before delegates to requestRegister, and after casts its argument to UserId and
 * hands it to onRegistered.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.text.TextUtils;

import com.zalvelin.uu2me.beans.UserId;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

class AccountRegisterTask extends MyAsyncTask {

    final AccountNumberActivity activity;

    AccountRegisterTask(AccountNumberActivity activity, Context context,
            boolean showProgressDialog) {
        super(context, showProgressDialog);
        this.activity = activity;
    }

    @Override
    public void exception() {
    }

    @Override
    public void after(Object result) {
        onRegistered((UserId) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestRegister((Void[]) params);
    }

    public UserId requestRegister(Void... params) {
        // Passes UU2MeApplication.deviceId twice, an empty string, an 8-character string from
        // activity.random and the application's lng and lat values.
        return ApiClient.getInstance().registerUser(UU2MeApplication.deviceId, "", activity.random.nextString(8), UU2MeApplication.lng, UU2MeApplication.lat, "2", UU2MeApplication.deviceId);
    }

    public void onRegistered(UserId response) {
        // Any other response code leaves application state and preferences untouched and does not
        // call land.
        if (response.resCode == 1) {

            final UserId mUser = response;
            UU2MeApplication.userId = mUser;
            String uid = mUser.data.uid;
            SharedPreferenceUtil.saveString(UU2MeApplication.context, "userId", mUser.data.uid);
            SharedPreferenceUtil.saveString(UU2MeApplication.context, "hsah", mUser.data.hash);
            // The same uid and hash are written a second time under the quitId and quithsah keys.
            SharedPreferenceUtil.saveString(UU2MeApplication.context, "quitId", mUser.data.uid);
            SharedPreferenceUtil.saveString(UU2MeApplication.context, "quithsah", mUser.data.hash);
            LogUtil.e("uid==" + uid);
            // UU2MeApplication.uid keeps its old value when the response uid is null or empty,
            // although the preferences above are still overwritten.
            if (!TextUtils.isEmpty(uid)) {
                UU2MeApplication.uid = uid;
            }
            SharedPreferenceUtil.saveBoolean(UU2MeApplication.context, "isRegistered", false);

            activity.land();
        }
    }
}
