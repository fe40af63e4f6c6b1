/*
 * Click listener whose onClick does nothing, so a click on its view has no effect.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final ChatAdapter adapter;

	EmptyClickListener(ChatAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View paramView) {
		// 不做任何处理
	}
}
