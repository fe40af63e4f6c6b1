package com.zalvelin.uu2me.activity.chat;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Sends info.send_id and the topic id to the server; handleDeleteResult ignores the response, so
 * no local rows change here.
 */
class DeleteMessageTask extends MyAsyncTask
{

	final ChatActivity activity;
	final ChatInfo info;

	DeleteMessageTask(ChatActivity chatactivity, Context context, boolean flag, ChatInfo chatinfo)
	{
		super(context, flag);
		activity = chatactivity;
		info = chatinfo;
	}

	@Override
	public void after(Object obj)
	{
		handleDeleteResult((BaseBeans) obj);
	}

	@Override
	public Object before(Object aobj[])
	{
		return deleteMessage((Void[]) aobj);
	}

	@Override
	public void exception()
	{
	}

	public BaseBeans deleteMessage(Void... avoid)
	{
		return ApiClient.getInstance().atUser(info.send_id, activity.chatMsg.topic_id);
	}

	public void handleDeleteResult(BaseBeans basebeans)
	{
	}
}
