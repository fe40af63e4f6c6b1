/*
 * Refresh listener that logs each pull and raises activity.isAdd from 0 to 1 on the first one;
 * once isAdd is not 0, a pull changes nothing.
 */
package com.zalvelin.uu2me.activity.chat;

import com.zalvelin.uu2me.util.LogUtil;

class  SwipeRefreshListener
	implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{

	final ChatActivity activity;

	 SwipeRefreshListener(ChatActivity chatactivity)
	{
		activity = chatactivity;
	}

	@Override
	public void onRefresh()
	{
		LogUtil.e("SwipeRefreshLayout");
		if (activity.isAdd == 0)
		{
			activity.isAdd = 1 + activity.isAdd;
			return;
		} else
		{
			return;
		}
	}
}
