/*
 * before() fetches the wall-apply description through ApiClient, and after() passes the
 * CreateWallBean to showDescription, which writes it into et_create_des as a hint. exception() is
 * empty, so that path changes nothing on screen.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.CreateWallBean;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Loads the wall-creation info in the background and shows its description as the hint of
 * et_create_des.
 */
class CreateWallInfoTask extends MyAsyncTask
{

	final CreateWallActivity activity;

	CreateWallInfoTask(CreateWallActivity activity, Context context, boolean showDialog)
	{
		super(context, showDialog);
		this.activity = activity;
	}

	@Override
	public void after(Object obj)
	{
		showDescription((CreateWallBean) obj);
	}

	@Override
	public Object before(Object[] params)
	{
		// fetchWallInfo ignores its params; they are only cast and forwarded.
		return fetchWallInfo((Void[]) params);
	}

	@Override
	public void exception()
	{
	}

	public CreateWallBean fetchWallInfo(Void... params)
	{
		return ApiClient.getInstance().getWallApplyDescription();
	}

	public void showDescription(CreateWallBean bean)
	{
		// Only resCode 1 updates the hint; any other code leaves the current hint as it is.
		if (bean.resCode == 1)
		{
			// With resCode 1 the bean's data must be present, since its description is read
			// without a check.
			activity.et_create_des.setHint(bean.data.description);
		}
	}
}
