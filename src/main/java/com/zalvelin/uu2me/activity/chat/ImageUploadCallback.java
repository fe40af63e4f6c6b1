/*
 * Upload callback for one image message, tracking its row through index i in activity.infos. Every
 * outcome first clears is_Send_Msg. A failed request or a null response leaves the image shown as
 * failed. A parsed resCode of 1 fills in the URLs and sender details and swaps the local copy. A
 * code of -1 keeps the row as failed with a toast. Codes -2 and -4 drop both the row and its local
 * copy.
 */
package com.zalvelin.uu2me.activity.chat;

import android.graphics.Bitmap;
import android.widget.AbsListView;

import com.zalvelin.uu2me.beans.SendMsg;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpFileUtils;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class ImageUploadCallback extends HttpFileUtils
{

	final ChatActivity activity;
	/**
	 * Preview image reused when the row is rebuilt after a null response.
	 */
	final Bitmap thumbnail;
	/**
	 * Send time of the pending message, handed to the database delete calls below.
	 */
	final String sendTime;
	/**
	 * Full-size image, reused for the rebuilt row and read for its height and width.
	 */
	final Bitmap bitmap;

	ImageUploadCallback(ChatActivity chatactivity, Bitmap thumbnail, Bitmap bitmap, String sendTime)
	{
		super();
		activity = chatactivity;
		this.thumbnail = thumbnail;
		this.bitmap = bitmap;
		this.sendTime = sendTime;
	}

	@Override
	public void ErrorData(int i)
	{
		// Keeps the row in place but marks it failed. It then jumps the list to its last row and
		// switches to always-scroll transcript mode.
		activity.is_Send_Msg = false;
		activity.infos.get(i).isLoading = 0;
		activity.infos.get(i).errorMag = 1;
		activity.mLvAdapter.setData(activity.infos);
		activity.mListView.setSelection(-1 + activity.infos.size());
		activity.mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}

	@Override
	public void initData(String result, int i)
	{
		activity.is_Send_Msg = false;
		// A null response removes row i and appends a rebuilt failed entry at the end, not at i.
		// The size strings come from the full-size bitmap, e.g. a height of 120 becomes "120".
		if (result == null)
		{
			activity.infos.remove(i);
			activity.infos.add(activity.getChatImageBitMap(thumbnail, "", activity.timedbImg, activity.chatMsg.role_avatar, "", activity.chatMsg.nick_name, "", activity.chatMsg.is_create, 0, 1, bitmap, UU2MeApplication.lands.data.uid, "" + bitmap.getHeight(), "" + bitmap.getWidth()));
			activity.mLvAdapter.setData(activity.infos);
			activity.mListView.setSelection(-1 + activity.infos.size());
			activity.mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		} else
		{
			// Only codes 1, -1, -2 and -4 change the row; any other code leaves it as it was,
			// apart from the jump to the last row below.
			SendMsg sendmsg = JsonUtil.parseJsonToBean(result, SendMsg.class);
			if (sendmsg.resCode == 1)
			{
				activity.infos.get(i).imageUrl = sendmsg.data.pic_array.url.s_300;
				activity.infos.get(i).imageUrlBit = sendmsg.data.pic_array.url.s_0;
				activity.infos.get(i).isLoading = 0;
				activity.infos.get(i).errorMag = 0;
				// chatMsg takes the server's avatar, nickname and role_id before the database
				// calls, so the delete below uses the returned role_id.
				activity.chatMsg.role_avatar = sendmsg.data.role_avatar.s_150;
				activity.chatMsg.nick_name = sendmsg.data.role_nickname;
				activity.chatMsg.role_id = sendmsg.data.role_id;
				activity.mLvAdapter.setData(activity.infos);
				// Delete-then-save swaps the locally stored pending entry, keyed by sendTime, for
				// the server's message.
				MessageDatabase.getInstance(activity).deleteChatMessage(activity.chatMsg.topic_id, activity.chatMsg.role_id, activity.chatMsg.to_role_id, sendTime);
				MessageDatabase.getInstance(activity).saveChatMessage(activity.chatMsg.topic_id, activity.chatMsg.to_role_id, sendmsg.data);
			} else
			if (sendmsg.resCode == -1)
			{
				ToastUtil.showToast(sendmsg.resDesc);
				activity.infos.get(i).isLoading = 0;
				activity.infos.get(i).errorMag = 1;
				activity.mLvAdapter.setData(activity.infos);
				activity.mListView.setSelection(-1 + activity.infos.size());
				activity.mListView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			} else
			if (sendmsg.resCode == -2 || sendmsg.resCode == -4)
			{
				// Unlike -1, these codes remove the row from the list and also delete its local
				// copy.
				activity.infos.remove(i);
				activity.mLvAdapter.setData(activity.infos);
				ToastUtil.showToast(sendmsg.resDesc);
				MessageDatabase.getInstance(activity).deleteChatMessage(activity.chatMsg.topic_id, activity.chatMsg.role_id, activity.chatMsg.to_role_id, sendTime);
			}
			// Runs for every parsed response, whatever its code.
			activity.mListView.setSelection(-1 + activity.infos.size());
		}
	}

	/**
	 * Upload progress is ignored; the row's loading state changes only in initData or ErrorData.
	 */
	@Override
	public void onMyProgress(int i, int j)
	{
	}
}
