/*
 * Takes its layout and buttons from ConfirmDialog2 and passes the message through as given; the
 * constructor does not show it, so the creator must call show.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

/**
 * Tells the user that they were kicked out of the topic. Both buttons only dismiss the dialog;
 * confirming does nothing else.
 */
class KickedDialog extends ConfirmDialog2
{
	final ChatActivity.MessageReceiver receiver;

	KickedDialog(ChatActivity.MessageReceiver receiver, Context context, String message)
	{
		super(context, message);
		this.receiver = receiver;
	}

	@Override
	public void onCancel(View view)
	{
		dismiss();
	}

	@Override
	public void onConfirm(View view)
	{
		dismiss();
	}
}
