/*
 * Copies the text content of the chat message at a fixed position to the system clipboard. It
 * first closes the adapter's copy popup if that popup is still showing.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

class CopyTextListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	CopyTextListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		if (adapter.copyPopup.isShowing()) {
			adapter.copyPopup.dismiss();
		}

		ClipboardManager cmb = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(adapter.chatInfos.get(position).content);
	}
}
