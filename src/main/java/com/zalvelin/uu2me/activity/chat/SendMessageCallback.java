/*
 * Server callback for a sent text message, working on row i of activity.infos and on its local
 * copy. Every outcome clears is_Send_Msg first. initData branches on the parsed resCode.
 * initFailure handles a failed request by keeping the row and marking it failed.
 */
package com.zalvelin.uu2me.activity.chat;

import android.widget.AbsListView;

import com.zalvelin.uu2me.beans.SendMsg;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Handles the server reply to sending one text message; i indexes its row in activity.infos, and
 * sendTime keys its local copy.
 */
class SendMessageCallback extends HttpHelps
{

	final ChatActivity activity;
	final String sendTime;

	SendMessageCallback(ChatActivity chatactivity, String sendTime)
	{
		super();
		activity = chatactivity;
		this.sendTime = sendTime;
	}

	@Override
	public void initData(String result, int i, String reply)
	{
		activity.is_Send_Msg = false;
		SendMsg sendmsg = JsonUtil.parseJsonToBean(result, SendMsg.class);
		// On success the row takes the server's nickname, avatar, message id and t_array. chatMsg
		// is updated before the database calls, so the delete uses the returned role_id.
		if (sendmsg.resCode == 1)
		{
			activity.infos.get(i).isLoading = 0;
			activity.infos.get(i).errorMag = 0;
			activity.infos.get(i).name = sendmsg.data.role_nickname;
			activity.infos.get(i).icon = sendmsg.data.role_avatar.s_150;
			activity.infos.get(i).message_id = sendmsg.data.messge_id;
			activity.infos.get(i).is_t_array = sendmsg.data.t_array;
			activity.chatMsg.role_avatar = sendmsg.data.role_avatar.s_150;
			activity.chatMsg.nick_name = sendmsg.data.role_nickname;
			activity.chatMsg.role_id = sendmsg.data.role_id;
			activity.mLvAdapter.setData(activity.infos);
			activity.mListView.setSelection(-1 + activity.infos.size());
			activity.mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			MessageDatabase.getInstance(activity).deleteChatMessage(activity.chatMsg.topic_id, activity.chatMsg.role_id, activity.chatMsg.to_role_id, sendTime);
			MessageDatabase.getInstance(activity).saveChatMessage(activity.chatMsg.topic_id, activity.chatMsg.to_role_id, sendmsg.data);
		} else
		if (sendmsg.resCode == -1)
		{
			// -1 drops the row and its local copy and shows the server's text, so unlike
			// ImageUploadCallback the message is not kept as failed.
			activity.infos.get(i).isLoading = 0;
			activity.infos.get(i).errorMag = 1;
			activity.infos.remove(i);
			ToastUtil.showToast(sendmsg.resDesc);
			MessageDatabase.getInstance(activity).deleteChatMessage(activity.chatMsg.topic_id, activity.chatMsg.role_id, activity.chatMsg.to_role_id, sendTime);
			activity.mLvAdapter.setData(activity.infos);
			activity.mListView.setSelection(-1 + activity.infos.size());
			activity.mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		} else
		if (sendmsg.resCode == -2 || sendmsg.resCode == -4)
		{
			// -2 and -4 also remove the row and its local copy, but leave the list position and
			// transcript mode as they were.
			activity.infos.remove(i);
			activity.mLvAdapter.setData(activity.infos);
			ToastUtil.showToast(sendmsg.resDesc);
			MessageDatabase.getInstance(activity).deleteChatMessage(activity.chatMsg.topic_id, activity.chatMsg.role_id, activity.chatMsg.to_role_id, sendTime);
		} else
		{
			// Any other code keeps the row and its local copy and shows the row as failed, with no
			// toast.
			activity.infos.get(i).isLoading = 0;
			activity.infos.get(i).errorMag = 1;
			activity.mLvAdapter.setData(activity.infos);
		}
	}

	@Override
	public void initFailure(int i, String msg)
	{
		// Keeps the row, marks it failed, then jumps to the last row with always-scroll transcript
		// mode.
		activity.is_Send_Msg = false;
		activity.infos.get(i).isLoading = 0;
		activity.infos.get(i).errorMag = 1;
		activity.mLvAdapter.setData(activity.infos);
		activity.mListView.setSelection(-1 + activity.infos.size());
		activity.mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}
}
