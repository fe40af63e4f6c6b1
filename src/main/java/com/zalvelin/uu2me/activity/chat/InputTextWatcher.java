package com.zalvelin.uu2me.activity.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

	@Override
	public void afterTextChanged(Editable s) {
		// Face codes inserted from the popup already carry an ImageSpan; pasted ones do not.
		Matcher m = Pattern.compile(activity.regex).matcher(s.toString());
		while (m.find()) {
			if (s.getSpans(m.start(), m.end(), ImageSpan.class).length > 0) {
				continue;
			}
			String png = m.group().substring(2, m.group().length() - 2);
			int size = (int) (activity.input.getTextSize()) + 15;
			try {
				Bitmap original = BitmapFactory.decodeStream(activity.getAssets().open(png));
				Bitmap scaled = Bitmap.createScaledBitmap(original, size, size, true);
				s.setSpan(new ImageSpan(activity, scaled), m.start(), m.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
