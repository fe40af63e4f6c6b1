/*
 * Click handler on one row's resend icon for a failed text message. It holds the adapter and the
 * row's position so the click can find the entry.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

/**
 * Resend icon of a failed text: forwards the entry to the adapter's item listener, if one is set.
 */
class ResendTextListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	ResendTextListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemListener != null) {
			// The entry is looked up at click time through the position stored in this listener.
			adapter.itemListener.onSendText(adapter.chatInfos.get(position), position);
		}
	}
}
