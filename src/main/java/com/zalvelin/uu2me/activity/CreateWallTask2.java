package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.CreateWallBean;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Loads the wall-creation info in the background and shows its description as the hint of
 * et_create_des.
 */
class CreateWallTask2 extends MyAsyncTask
{

	final CreateWallActivity activity;

	CreateWallTask2(CreateWallActivity createwallactivity, Context context, boolean flag)
	{
		super(context, flag);
		activity = createwallactivity;
	}

	@Override
	public void after(Object obj)
	{
		showDescription((CreateWallBean) obj);
	}

	@Override
	public Object before(Object aobj[])
	{
		return fetchWallInfo((Void[]) aobj);
	}

	@Override
	public void exception()
	{
	}

	public CreateWallBean fetchWallInfo(Void... avoid)
	{
		return ApiClient.getInstance().getWallApplyDescription();
	}

	public void showDescription(CreateWallBean createwallbean)
	{
		// Only resCode 1 updates the hint; any other code leaves the current hint as it is.
		if (createwallbean.resCode == 1)
		{
			activity.et_create_des.setHint(createwallbean.data.description);
		}
	}
}
