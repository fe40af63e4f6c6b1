/*
 * On click, starts a TopicLoadTask for the chat item at a fixed position, using the application
 * context and no loading dialog.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

import com.zalvelin.uu2me.global.UU2MeApplication;

class TopicLoadListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	TopicLoadListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		TopicLoadTask task = new TopicLoadTask(this, UU2MeApplication.context, false);
		task.execute();
	}
}
