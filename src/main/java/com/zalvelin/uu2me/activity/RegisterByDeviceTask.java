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
 * Same flow as RegisterAccountTask, except UU2MeApplication.deviceId replaces activity.deviceKey.
 */
class RegisterByDeviceTask extends MyAsyncTask {

    /**
     * UU2MeApplication.deviceId fills both the first and last arguments, and the eight-character
     * value is drawn from the activity's random on each call.
     */
    public UserId requestRegister(Void... voidArr) {
        return ApiClient.getInstance().registerUser(UU2MeApplication.deviceId, "", this.activity.random.nextString(8), UU2MeApplication.lng, UU2MeApplication.lat, "2", UU2MeApplication.deviceId);
    }
    final WelcomeActivity activity;

    RegisterByDeviceTask(WelcomeActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public void after(Object result) {
        handleRegisterResult((UserId) result);
    }

    /**
     * A network failure ends the same way as a rejected response: a toast, then registered() on
     * the activity.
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

    /**
     * On resCode 1 the response is stored globally and persisted, then goLand continues startup;
     * any other code falls through to the toast and registered().
     */
    public void handleRegisterResult(UserId userId) {
        if (userId.resCode == 1) {
            UU2MeApplication.userId = userId;
            String uid = userId.data.uid;
            SharedPreferenceUtil.saveString(this.activity, "userId", userId.data.uid);
            SharedPreferenceUtil.saveString(this.activity, "hsah", userId.data.hash);
            // QuitAccountLoginTask reads the "quitId"/"quithsah" copies to sign back in with this
            // device's account.
            SharedPreferenceUtil.saveString(this.activity, "quitId", userId.data.uid);
            SharedPreferenceUtil.saveString(this.activity, "quithsah", userId.data.hash);
            // An empty uid leaves UU2MeApplication.uid unchanged, although the empty value is
            // still written to preferences above.
            if (!TextUtils.isEmpty(uid)) {
                UU2MeApplication.uid = uid;
            }
            SharedPreferenceUtil.saveBoolean(this.activity, "isRegistered", false);
            this.activity.goLand();
            return;
        }
        ToastUtil.showToast("请检测您的网络");
        this.activity.registered();
    }
}
