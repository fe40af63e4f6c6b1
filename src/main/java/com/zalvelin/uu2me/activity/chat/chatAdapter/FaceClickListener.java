/*
 * Handles a tap on a face. The entry whose path contains emotion_del_normal reports a delete. Any
 * other entry stores its asset path in ChatActivity.pngFace before notifying selection; for
 * example, smile.png is stored as face/png/smile.png.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

import com.zalvelin.uu2me.activity.chat.ChatActivity;

class FaceClickListener implements View.OnClickListener {

	final FaceAdapter adapter;
	final int position;

	FaceClickListener(FaceAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		final String png = "face/png/" + adapter.faces.get(position);
		if (!png.contains("emotion_del_normal")) {
			ChatActivity.pngFace = png;
			adapter.listener.onFaceSelected();
		} else {
			adapter.listener.onFaceDeleted();
		}
	}
}
