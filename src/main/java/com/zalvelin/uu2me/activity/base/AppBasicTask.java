/*
 * MyAsyncTask subclass that asks the ApiClient singleton for an AppBasicVo and checks its result
 * code. The before hook forwards to fetchBasicInfo, and the after hook casts what it receives to
 * AppBasicVo and passes it to handleBasicInfo. The exception hook does nothing.
 */
package com.zalvelin.uu2me.activity.base;

import android.content.Context;

import com.zalvelin.uu2me.beans.AppBasicVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class AppBasicTask extends MyAsyncTask
{

	final BaseActivity activity;

	AppBasicTask(BaseActivity baseActivity, Context context, boolean showDialog)
	{
		super(context, showDialog);
		activity = baseActivity;
	}

	@Override
	public void after(Object result)
	{
		handleBasicInfo((AppBasicVo) result);
	}

	@Override
	public Object before(Object[] params)
	{
		return fetchBasicInfo((Void[]) params);
	}

	@Override
	public void exception()
	{
	}

	public AppBasicVo fetchBasicInfo(Void... params)
	{
		return ApiClient.getInstance().getAppBasicVo();
	}

	public void handleBasicInfo(AppBasicVo appbasicvo)
	{
		// Putting the literal first means a null result code fails the comparison rather than
		// throwing.
		if ("0000".equals(appbasicvo.getResCode()))
		{
		}
	}
}
