/*
 * before calls atUser with the stored ChatInfo's send_id and the topic_id of the activity's
 * chatMsg, and after casts the response to BaseBeans; exception is empty, so a failed notice shows
 * nothing to the user.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Sends the @ notice for a member named in the message just sent (info.send_id is that member's
 * uid); handleAtNoticeResult ignores the response, so no local rows change here.
 */
class AtNoticeTask extends MyAsyncTask
{

	final ChatActivity activity;
	final ChatInfo info;

	AtNoticeTask(ChatActivity chatactivity, Context context, boolean flag, ChatInfo chatinfo)
	{
		super(context, flag);
		activity = chatactivity;
		info = chatinfo;
	}

	@Override
	public void after(Object obj)
	{
		handleAtNoticeResult((BaseBeans) obj);
	}

	@Override
	public Object before(Object aobj[])
	{
		return sendAtNotice((Void[]) aobj);
	}

	@Override
	public void exception()
	{
	}

	public BaseBeans sendAtNotice(Void... avoid)
	{
		// topic_id is read from chatMsg when the request runs, not when the task was made.
		return ApiClient.getInstance().atUser(info.send_id, activity.chatMsg.topic_id);
	}

	public void handleAtNoticeResult(BaseBeans basebeans)
	{
	}
}
