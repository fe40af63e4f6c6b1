/*
 * Closes the adapter's popup, then shows a QuickOptionDialog for the adapter's topic and the
 * static ChatAdapter.reportRoleId. That static field must hold the intended role before the click.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

import com.zalvelin.uu2me.widget.QuickOptionDialog;

class ShowDialogListener implements View.OnClickListener {

	final ChatAdapter adapter;

	ShowDialogListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.popupWindow.dismiss();
		QuickOptionDialog dialog = new QuickOptionDialog(adapter.context, adapter.topicId, ChatAdapter.reportRoleId);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
