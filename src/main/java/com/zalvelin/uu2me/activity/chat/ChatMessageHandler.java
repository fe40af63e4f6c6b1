/*
 * Handler that applies chat screen actions by message code: closing the screen, re-arming and
 * counting for older-message paging, opening the right drawer, sending a typing notice over
 * UU2MeApplication.wsc, and setting the title. Unknown codes change nothing, and every message is
 * still passed on to Handler.handleMessage afterwards.
 */
package com.zalvelin.uu2me.activity.chat;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;

import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;

class ChatMessageHandler extends Handler
{

	final ChatActivity activity;

	ChatMessageHandler(ChatActivity chatactivity)
	{
		super();
		activity = chatactivity;
	}

	@Override
	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		case -3001:
			activity.finish();
			break;

		case 1:
			// Re-enables the paging that ChatScrollListener switches off each time it fires.
			activity.chatUIKey = true;
			break;

		case 10:
			activity.drawerLayout.openDrawer(Gravity.RIGHT);
			break;

		case 300:
			// ChatScrollListener loads older messages only while this counter is above zero.
			activity.isChatUIKey++;
			break;

		case 3006:
			// tell the other side over the socket that this user is typing
			activity.isSending = true;
			// topic_id is written without quotes, unlike the two uids, so it appears as a raw JSON
			// value.
			UU2MeApplication.wsc.send("{\"type\":\"my_typing\",\"send_uid\":\"" + UU2MeApplication.lands.data.uid + "\",\"receive_uid\":\"" + activity.chatMsg.other_uid + "\",\"topic_id\":" + activity.chatMsg.topic_id + "}");
			LogUtil.e("{\"type\":\"my_typing\",\"send_uid\":\"" + UU2MeApplication.lands.data.uid + "\",\"receive_uid\":\"" + activity.chatMsg.other_uid + "\",\"topic_id\":" + activity.chatMsg.topic_id + "}");
			break;

		case 3008:
			// Only the exact string "1" counts as a group, which shows the topic title; any other
			// value shows the other user's nickname.
			if (activity.chatMsg.is_group.equals("1"))
			{
				activity.tv_home_title.setText(activity.chatMsg.title);
			} else
			{
				activity.tv_home_title.setText(activity.chatMsg.other_nickname);
			}
			break;

		default:
			break;
		}
		super.handleMessage(message);
	}
}
