/*
 * loadLands reads the saved uid and hash from shared preferences and calls loginByUid with the
 * device id, the app-wide lng and lat, a fixed "2" and two empty strings. after keeps the result
 * only on resCode 1, and both after and exception post message 0, so the welcome flow moves on
 * whatever the outcome.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

/**
 * Logs in with the saved uid and hash (uid_login), so that UU2MeApplication.lands holds a token,
 * then lets WelcomeHandler open the next screen, whether the login worked or not.
 */
class WelcomeLandTask extends MyAsyncTask {
    final WelcomeActivity activity;

    WelcomeLandTask(WelcomeActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    public Lands loadLands(Void... params) {
        return ApiClient.getInstance().loginByUid(SharedPreferenceUtil.getString(this.activity, "userId"), SharedPreferenceUtil.getString(this.activity, "hsah"), UU2MeApplication.deviceId, UU2MeApplication.lng, UU2MeApplication.lat, "2", "", "");
    }

    @Override
    public Object before(Object[] params) {
        return loadLands((Void[]) params);
    }

    @Override
    public void after(Object result) {
        Lands lands = (Lands) result;
        // With any other code UU2MeApplication.lands keeps the value it had before this login.
        if (lands.resCode == 1) {
            UU2MeApplication.lands = lands;
        }
        this.activity.handler.sendEmptyMessage(0);
    }

    @Override
    public void exception() {
        this.activity.handler.sendEmptyMessage(0);
    }
}
