/*
 * MyAsyncTask that sends activity.reply as a chat message and replaces the placeholder row at
 * index numberSize. The before hook forwards to sendReply and the after hook passes the SendMsg to
 * showSentReply. The exception hook rebuilds the row from local data. In both rebuild paths the
 * old row is removed and the new one is appended at the end of activity.infos.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.widget.AbsListView;

import com.zalvelin.uu2me.beans.SendMsg;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

import java.util.Date;

class SendReplyTask extends MyAsyncTask
{

	final ChatActivity activity;

	SendReplyTask(ChatActivity chatactivity, Context context, boolean flag)
	{
		super(context, flag);
		activity = chatactivity;
	}

	@Override
	public void after(Object obj)
	{
		showSentReply((SendMsg) obj);
	}

	@Override
	public Object before(Object aobj[])
	{
		return sendReply((Void[]) aobj);
	}

	@Override
	public void exception()
	{
		// The rebuilt entry uses timedb and the locally known avatar and nickname, passes 1 where
		// the success path passes 0, and has no t_array. The input box is cleared here as well.
		activity.infos.remove(activity.numberSize);
		activity.infos.add(activity.getChatInfoTo(activity.reply, activity.timedb, activity.chatMsg.role_avatar, "", activity.chatMsg.nick_name, "", activity.chatMsg.is_create, 0, 1, UU2MeApplication.lands.data.uid, null));
		activity.mLvAdapter.setData(activity.infos);
		activity.mListView.setSelection(-1 + activity.infos.size());
		activity.mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		activity.input.setText("");
	}

	public SendMsg sendReply(Void... avoid)
	{
		// Group chats send a to_role_id of "0"; other chats send chatMsg.to_role_id. Only the
		// exact string "1" marks a group.
		if (activity.chatMsg.is_group.equals("1"))
		{
			return ApiClient.getInstance().sendMsg(activity.chatMsg.topic_id, activity.chatMsg.role_id, UU2MeApplication.lands.data.uid, activity.reply, "3001", "0");
		} else
		{
			return ApiClient.getInstance().sendMsg(activity.chatMsg.topic_id, activity.chatMsg.role_id, UU2MeApplication.lands.data.uid, activity.reply, "3001", activity.chatMsg.to_role_id);
		}
	}

	public void showSentReply(SendMsg sendmsg)
	{
		// Any other resCode leaves the placeholder row and the input text untouched.
		if (sendmsg.resCode == 1)
		{
			// The row's time is the device clock in milliseconds when the reply is handled, not a
			// server time.
			String sentTime = "" + new Date().getTime();
			activity.infos.remove(activity.numberSize);
			activity.infos.add(activity.getChatInfoTo(activity.reply, sentTime, sendmsg.data.role_avatar.s_150, "", sendmsg.data.role_nickname, "", activity.chatMsg.is_create, 0, 0, UU2MeApplication.lands.data.uid, sendmsg.data.t_array));
			activity.mLvAdapter.setData(activity.infos);
			activity.mListView.setSelection(-1 + activity.infos.size());
			activity.mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			activity.input.setText("");
		}
	}
}
