package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

class PopupActionListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	PopupActionListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The popup action listener is told first; only then is the popup window closed.
		adapter.popupActionListener.onAtUserSelected(adapter.chatInfos.get(position), position);
		adapter.popupWindow.dismiss();
	}
}
