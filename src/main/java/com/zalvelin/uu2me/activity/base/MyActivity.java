/*
 * Base FragmentActivity that ties lifecycle events to analytics, push delivery and a connection
 * check. On resume it reports to MobclickAgent, clears shown JPush notifications and stops push.
 * If UU2MeApplication.wsc reports no connection, it also broadcasts the
 * HomeConnectionChangeReceiver action. On pause it reports the pause and restarts push only when a
 * preference allows it, so push stays off while one of these activities is in front.
 */
package com.zalvelin.uu2me.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

public class MyActivity extends FragmentActivity
{

	public MyActivity()
	{
	}

	@Override
	protected void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		LogUtil.e("\u6253\u5F00");
		// Unless the new_notice_all preference reads true, push stays stopped after the activity
		// goes to the background.
		if(SharedPreferenceUtil.getBoolean(UU2MeApplication.context, "new_notice_all"))
			JPushInterface.resumePush(UU2MeApplication.context);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		LogUtil.e("\u5173\u95ED");
		JPushInterface.clearAllNotifications(UU2MeApplication.context);
		JPushInterface.stopPush(UU2MeApplication.context);
		LogUtil.e("UU2MeApplication.wsc.isConnected() =" + UU2MeApplication.wsc.isConnected());
		// Only a failed connection check sends the broadcast, which carries no extras and goes out
		// through the application context.
		if(!UU2MeApplication.wsc.isConnected())
		{
			Intent intent = new Intent();
			intent.setAction("HomeConnectionChangeReceiver");
			UU2MeApplication.context.sendBroadcast(intent);
		}
	}
}
