/*
 * Click handler on a failed picture's resend icon. It hands that row's chat entry and position
 * back to the adapter's item listener.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

class ResendImageListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	ResendImageListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Resend icon of a failed picture; skipped when no listener is set.
		if (adapter.itemListener != null) {
			// The stored position indexes chatInfos at click time, not when the row was bound.
			adapter.itemListener.onSendImage(adapter.chatInfos.get(position), position);
		}
	}
}
