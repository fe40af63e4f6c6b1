package com.zalvelin.uu2me.activity.chat;

import android.view.View;

class EmoticonsDismissListener
	implements android.widget.PopupWindow.OnDismissListener
{

	final ChatActivity activity;

	EmoticonsDismissListener(ChatActivity chatactivity)
	{
		activity = chatactivity;
	}

	@Override
	public void onDismiss()
	{
		// The cover hides when the emoticon popup closes.
		activity.emoticonsCover.setVisibility(View.GONE);
	}
}
