/*
 * Opens ImageScaleActivity with the adapter's whole image URL list. Under imageUrlBit it also
 * passes the message image value of the chat item at a fixed position, using the same keys that
 * OpenIconListener uses for icons.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.ImageScaleActivity;

class OpenImageListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	OpenImageListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ImageScaleActivity.class);
		intent.putStringArrayListExtra("urlList", adapter.imageUrls);
		intent.putExtra("imageUrlBit", adapter.chatInfos.get(position).imageUrlBit);
		adapter.context.startActivity(intent);
	}
}
