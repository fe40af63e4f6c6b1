/*
 * Scroll listener that loads older chat messages when the list reaches its top. Loading is gated
 * by the activity flags chatUIKey and isChatUIKey, which ChatMessageHandler sets.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;
import android.widget.AbsListView;

class ChatScrollListener
	implements android.widget.AbsListView.OnScrollListener
{

	final ChatActivity activity;

	ChatScrollListener(ChatActivity chatactivity)
	{
		activity = chatactivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (firstVisibleItem == 0 && activity.infos.size() != 0 && activity.chatUIKey)
		{
			if (activity.isChatUIKey > 0)
			{
				// chatUIKey is cleared before the size test. With 14 or fewer messages the flag
				// drops and nothing loads. With 15 or more, the first entry's message_id becomes
				// the paging point and addChatUi runs.
				activity.chatUIKey = false;
				if (activity.infos.size() > 14)
				{
					activity.pb_add_list.setVisibility(View.VISIBLE);
					activity.message_id = activity.infos.get(0).message_id;
					activity.addChatUi();
					return;
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
	}
}
