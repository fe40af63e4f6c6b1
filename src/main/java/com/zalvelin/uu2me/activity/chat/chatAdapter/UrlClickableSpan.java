/*
 * Clickable span that forwards a tap on a link to the adapter's contentListener, together with the
 * chat item, its position and the URL of the wrapped URLSpan. If no listener is set, the tap is
 * ignored.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.zalvelin.uu2me.beans.ChatInfo;

class UrlClickableSpan extends ClickableSpan {

	final ChatAdapter adapter;
	final ChatInfo info;
	final int position;
	final URLSpan span;

	UrlClickableSpan(ChatAdapter adapter, ChatInfo info, int position, URLSpan span) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
		this.span = span;
	}

	@Override
	public void onClick(View widget) {
		if (adapter.contentListener != null) {
			adapter.contentListener.onUrlClick(info, position, span.getURL());
		}
	}
}
