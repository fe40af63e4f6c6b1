/*
 * Long-press handler for one chat row. It hands the pressed view and the row's position to the
 * adapter's copy popup.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

/**
 * A long press on a text message opens the copy popup for that row.
 */
class CopyPopupListener implements View.OnLongClickListener {

	final ChatAdapter adapter;
	final int position;

	CopyPopupListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.showCopyPopup(v, position);
		// Returning true consumes the long press, so no click on the same view follows it.
		return true;
	}
}
