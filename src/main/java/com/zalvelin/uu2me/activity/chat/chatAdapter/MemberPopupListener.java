/*
 * Click handler for one chat row's avatar. It passes the tapped view and the row's position to the
 * adapter's member popup.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

/**
 * A tap on another member's avatar opens the member popup for that row.
 */
class MemberPopupListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	MemberPopupListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The position is the one captured when this listener was created for the row.
		adapter.showMemberPopup(v, position);
	}
}
