/*
 * onCreate chooses between registering and logging in straight away, and both paths end by posting
 * message 0 to the WelcomeHandler built there: registered() posts it directly, and goLand's
 * WelcomeLandTask posts it on success or failure.
 */
package com.zalvelin.uu2me.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

/**
 * 启动页：第一次运行时注册本设备（RegisterAccountTask），再用保存的uid登录（WelcomeLandTask），
 * 然后由WelcomeHandler进入引导页或首页。
 */
public class WelcomeActivity extends MyActivity {

	/**
	 * 注册用的设备标识：设备号，取不到时为随机串
	 */
	String deviceKey;
	final RandomString random = new RandomString();
	WelcomeHandler handler;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_welcome);
		// Created before any task starts, because WelcomeLandTask and registered() both post to
		// it.
		handler = new WelcomeHandler(this);
		// A fresh 16-character value is drawn on each onCreate when UU2MeApplication has no
		// deviceId.
		deviceKey = TextUtils.isEmpty(UU2MeApplication.deviceId) ? random.nextString(16) : UU2MeApplication.deviceId;
		// "isRegistered" reads true (the default) until a registration has succeeded.
		if (SharedPreferenceUtil.getBoolean(this, "isRegistered")) {
			new RegisterAccountTask(this, this, false).execute();
		} else {
			goLand();
		}
	}

	/**
	 * 用保存的uid登录，之后进入下一页
	 */
	void goLand() {
		new WelcomeLandTask(this, this, false).execute();
	}

	/**
	 * 注册失败：照样进入下一页
	 */
	void registered() {
		handler.sendEmptyMessage(0);
	}
}
