package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.text.TextUtils;

import com.zalvelin.uu2me.beans.UserId;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Registers with activity.deviceKey as both the first and last argument, and a fresh
 * random.nextString(8) value on each attempt.
 */
class RegisterAccountTask extends MyAsyncTask {
    final WelcomeActivity activity;

    RegisterAccountTask(WelcomeActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    /**
     * Location comes from UU2MeApplication.lng and lat as they stand when the request is built;
     * "2" and the empty second argument are sent as given.
     */
    public UserId requestRegister(Void... params) {
        return ApiClient.getInstance().registerUser(this.activity.deviceKey, "", this.activity.random.nextString(8), UU2MeApplication.lng, UU2MeApplication.lat, "2", this.activity.deviceKey);
    }

    @Override
    public void after(Object result) {
        handleRegisterResult((UserId) result);
    }

    /**
     * A failed request gets the same toast and registered() call as a response code other than 1,
     * so WelcomeActivity continues the same way in both cases.
     */
    @Override
    public void exception() {
        ToastUtil.showToast("请检测您的网络");
        this.activity.registered();
    }

    @Override
    public Object before(Object[] params) {
        return requestRegister((Void[]) params);
    }

    public void handleRegisterResult(UserId userId) {
        if (userId.resCode == 1) {
            UU2MeApplication.userId = userId;
            String uid = userId.data.uid;
            SharedPreferenceUtil.saveString(this.activity, "userId", userId.data.uid);
            SharedPreferenceUtil.saveString(this.activity, "hsah", userId.data.hash);
            // The uid and hash are saved twice: as "userId"/"hsah" for the current session, and as
            // "quitId"/"quithsah", which QuitAccountLoginTask later reads to log back in.
            SharedPreferenceUtil.saveString(this.activity, "quitId", userId.data.uid);
            SharedPreferenceUtil.saveString(this.activity, "quithsah", userId.data.hash);
            // The global uid is overwritten only with a non-empty value, whereas the preferences
            // above store the value regardless.
            if (!TextUtils.isEmpty(uid)) {
                UU2MeApplication.uid = uid;
            }
            // On success isRegistered is saved as false before goLand runs; goLand and
            // registered() are the task's only two ways back into WelcomeActivity.
            SharedPreferenceUtil.saveBoolean(this.activity, "isRegistered", false);
            this.activity.goLand();
            return;
        }
        ToastUtil.showToast("请检测您的网络");
        this.activity.registered();
    }
}
