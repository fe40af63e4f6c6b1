/*
 * Click handler that opens the chat details drawer. It logs the chat_details analytics event,
 * closes the popup if one exists, and hides the soft keyboard when the window has a decor view. It
 * then asks the activity's handler to open the drawer.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

class ChatDetailsClickListener
	implements android.view.View.OnClickListener
{

	final ChatActivity activity;

	ChatDetailsClickListener(ChatActivity chatactivity)
	{
		activity = chatactivity;
	}

	@Override
	public void onClick(View view)
	{
		MobclickAgent.onEvent(activity, "chat_details");
		if (activity.popupWindow != null)
		{
			activity.popupWindow.dismiss();
		}
		View decorView = activity.getWindow().peekDecorView();
		if (decorView != null)
		{
			InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
			inputmethodmanager.hideSoftInputFromWindow(decorView.getWindowToken(), 10);
		}
		// Code 10 is the case in ChatMessageHandler that opens the right drawer; the 300 ms delay
		// makes it arrive after the keyboard hide request.
		activity.mHander.sendEmptyMessageDelayed(10, 300L);
	}
}
