package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

/**
 * Both buttons only dismiss the dialog; confirming does nothing else.
 */
class RoleDialog extends ConfirmDialog2
{
	final ChatActivity.MessageReceiver roleListener;

	RoleDialog(ChatActivity.MessageReceiver roleListener, Context context, String s)
	{
		super(context, s);
		this.roleListener = roleListener;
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
