/*
 * Click listener whose onClick does nothing, so its view reacts to no click.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final ChatAdapter adapter;

	NoOpClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// nothing to do.
	}
}
