/*
 * Runs on every edit: onTextChanged gates the typing notice with the activity's isSending flag and
 * a delayed handler message, and afterTextChanged rescans the whole Editable for face codes.
 */
package com.zalvelin.uu2me.activity.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvelin.uu2me.util.TextUtil;

/**
 * Watches the chat input: tells the other side that this user is typing, and shows as images the
 * face codes that were typed or pasted as plain text.
 */
class InputTextWatcher implements TextWatcher {
	final ChatActivity activity;

	InputTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// One typing notice per 2 s at most: message 3006 sends it and sets isSending again.
		// Clearing the input after a send is no typing.
		if (s.length() > 0 && activity.isSending) {
			activity.isSending = false;
			activity.mHander.sendEmptyMessageDelayed(3006, 2000);
		}
	}

	/**
	 * Faces are sized to the input's text size plus 15 px, so a 42 px font gives 57 px images.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Face codes inserted from the popup already carry an ImageSpan; pasted ones do not.
		TextUtil.setFaceSpans(activity, s, (int) (activity.input.getTextSize()) + 15);
	}
}
