package com.zalvelin.uu2me.activity.base;

import android.content.Context;

import com.zalvelin.uu2me.beans.AppBasicVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Fetches the app's basic info off the UI thread and passes the result to handleBasicInfo.
 */
class AppBasicTask extends MyAsyncTask
{

	final BaseActivity activity;

	AppBasicTask(BaseActivity baseactivity, Context context, boolean flag)
	{
		super(context, flag);
		activity = baseactivity;
	}

	@Override
	public void after(Object obj)
	{
		handleBasicInfo((AppBasicVo) obj);
	}

	@Override
	public Object before(Object aobj[])
	{
		return fetchBasicInfo((Void[]) aobj);
	}

	@Override
	public void exception()
	{
	}

	public AppBasicVo fetchBasicInfo(Void... avoid)
	{
		return ApiClient.getInstance().getAppBasicVo();
	}

	public void handleBasicInfo(AppBasicVo appbasicvo)
	{
		// This resCode is compared as the string "0000", not as a number.
		if ("0000".equals(appbasicvo.getResCode()))
		{
		}
	}
}
