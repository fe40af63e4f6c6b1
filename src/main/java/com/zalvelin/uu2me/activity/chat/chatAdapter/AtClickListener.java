/*
 * showMemberPopup builds it with the row's position; the ChatInfo is fetched when the item is
 * tapped, so chatInfos must still hold that position then.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

class AtClickListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	AtClickListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The @ listener is told first; only then is the popup window closed.
		adapter.atUserListener.onAtUserSelected(adapter.chatInfos.get(position), position);
		adapter.popupWindow.dismiss();
	}
}
