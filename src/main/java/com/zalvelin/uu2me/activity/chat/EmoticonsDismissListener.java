package com.zalvelin.uu2me.activity.chat;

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
		// 8 is View.GONE, so the cover hides when the emoticon popup closes.
		activity.emoticonsCover.setVisibility(8);
	}
}
