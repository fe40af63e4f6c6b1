/*
 * On click, starts a LoadTopicUidTask for the chat item at a fixed position, using the application
 * context and no loading dialog.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

import com.zalvelin.uu2me.global.UU2MeApplication;

class LoadTopicListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	LoadTopicListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		LoadTopicUidTask task = new LoadTopicUidTask(this, UU2MeApplication.context, false);
		task.execute();
	}
}
