/*
 * Both callbacks ignore the row position. onTopicResolved passes the TopicUid to urlToChat.
 * onUrlClick resolves the message's topic through TopicUidTask, which is built with this listener.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zalvelin.uu2me.activity.chat.chatAdapter.ChatAdapter;
import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.beans.TopicUid;

/**
 * The message list's content listener: a topic card or a topic link in a message opens that
 * topic's chat; any other link opens in a browser.
 */
class ContentClickListener implements ChatAdapter.ContentListener {
	final ChatActivity activity;

	ContentClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTopicResolved(TopicUid topicUid, int i) {
		activity.urlToChat(topicUid);
	}

	@Override
	public void onUrlClick(ChatInfo info, int i, String url) {
		// The server fills t_array when the text holds a topic link; topic_id "0" means none.
		if (info.is_t_array != null && info.is_t_array.topic_id != null
				&& !info.is_t_array.topic_id.equals("0") && !info.is_t_array.topic_id.equals("")) {
			// The message's topic wins over the tapped link; the url string is not used on this
			// path.
			new TopicUidTask(this, activity, false, info).execute();
		} else {
			try {
				// With no app able to open the link, the exception is only logged and the tap does
				// nothing visible.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
