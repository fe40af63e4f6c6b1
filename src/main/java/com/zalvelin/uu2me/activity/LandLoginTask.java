/*
 * Logs in by phone number and SMS code for LandActivity. before() calls ApiClient.loginByMobile
 * with the device id and location held in UU2MeApplication. after() hands the Lands reply to
 * handleLoginResult, which on success stores the session, tells the home screen to refresh, clears
 * wall data and closes the login screen.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.content.Intent;

import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class LandLoginTask extends MyAsyncTask {

    final LandActivity activity;
    final String phone;
    final String smsCode;

    LandLoginTask(LandActivity activity, Context context, boolean showProgress, String phone, String smsCode) {
        super(context, showProgress);
        this.activity = activity;
        this.phone = phone;
        this.smsCode = smsCode;
    }

    @Override
    public void exception() {

    }

    @Override
    public void after(Object result) {
        handleLoginResult((Lands) result);
    }

    @Override
    public Object before(Object... objects) {
        return requestLogin((Void[]) objects);
    }

    public Lands requestLogin(Void... objects) {
        return ApiClient.getInstance()
                .loginByMobile(phone, smsCode, UU2MeApplication.deviceId,
                        UU2MeApplication.lng, UU2MeApplication.lat,
                        "2", "", "");
    }

    /**
     * The server's resDesc is toasted on every path, success or failure; only resCode 1 changes
     * any state.
     */
    public void handleLoginResult(Lands lands) {
        if (lands.resCode == 1) {
            // 登陆成功
            UU2MeApplication.lands = lands;

            SharedPreferenceUtil.saveBoolean(activity, "isLand", false);
            SharedPreferenceUtil.saveString(activity, "tv_phone_number", phone);
            SharedPreferenceUtil.saveString(activity, "tv_phone_smscode", smsCode);
            // role_id "0" starts SettingCardActivity; any other value, such as "12", instead sets
            // photoState to 3 and state to true. role_id must be non-null here.
            if (lands.data.role_id.equals("0")) {
                Intent intent1 = new Intent(activity, SettingCardActivity.class);

                activity.startActivity(intent1);

            } else {
                UU2MeApplication.photoState = 3;
                UU2MeApplication.state = true;
            }

            // These are saved under the keys "userId" and "hsah", exactly as spelled, so readers
            // must use the same keys.
            SharedPreferenceUtil.saveString(activity, "userId", lands.data.uid);
            SharedPreferenceUtil.saveString(activity, "hsah", lands.data.hash);

            // 发消息刷新首页各Fragment
            Intent intent = new Intent();
            intent.setAction("LandHomeChangeReceiver");
            UU2MeApplication.context.sendBroadcast(intent);

            // 刷新wall
            SharedPreferenceUtil.saveString(UU2MeApplication.context, "Wall_List", "");// 删除缓存
            // Both the stored "Wall_List" string and the static in-memory list are cleared, so
            // neither keeps wall data from before this login.
            FragmentTopicWallWaterFall.wallList.clear();
            // Finishing after the startActivity above leaves SettingCardActivity in front when it
            // was opened.
            activity.finish();
        }
        ToastUtil.showToast(lands.resDesc);
    }
}
