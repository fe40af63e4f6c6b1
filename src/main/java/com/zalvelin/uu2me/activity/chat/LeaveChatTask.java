/*
 * MyAsyncTask bound to a ChatActivity for leaving a chat topic. The before hook forwards to
 * leaveChat, the after hook casts what it receives to BaseBeans for handleLeaveResult, and the
 * exception hook does nothing.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Calls outTopic with the user's uid, the topic id and to_role_id; the response is ignored and
 * nothing changes locally.
 */
class LeaveChatTask extends MyAsyncTask
{

	final ChatActivity activity;

	LeaveChatTask(ChatActivity chatactivity, Context context, boolean flag)
	{
		super(context, flag);
		activity = chatactivity;
	}

	@Override
	public void after(Object obj)
	{
		handleLeaveResult((BaseBeans) obj);
	}

	@Override
	public Object before(Object aobj[])
	{
		return leaveChat((Void[]) aobj);
	}

	@Override
	public void exception()
	{
	}

	public void handleLeaveResult(BaseBeans basebeans)
	{
	}

	public BaseBeans leaveChat(Void... avoid)
	{
		// uid, topic_id and to_role_id are read when this call runs, not when the task is built.
		return ApiClient.getInstance().outTopic(UU2MeApplication.lands.data.uid, activity.chatMsg.topic_id, activity.chatMsg.to_role_id);
	}
}
