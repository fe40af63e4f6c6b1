/*
 * A click only sets kickView's click listener to a KickConfirmListener for this position. The
 * confirmation appears later, when kickView itself is clicked.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

class ExpandKickListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	ExpandKickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.kickView.setOnClickListener(new KickConfirmListener(this));
	}
}
