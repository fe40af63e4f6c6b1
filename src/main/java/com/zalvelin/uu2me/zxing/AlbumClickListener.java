/*
 * A click handler that opens a picker for pictures in the external media store. The chosen picture
 * comes back to the activity's onActivityResult under REQUEST_ALBUM.
 */
package com.zalvelin.uu2me.zxing;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the album; the picked picture comes back to CaptureActivity.onActivityResult.
 */
class AlbumClickListener implements View.OnClickListener {
	
	final CaptureActivity activity;
	
	AlbumClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// onActivityResult ignores any result whose request code is not REQUEST_ALBUM.
		activity.startActivityForResult(intent, CaptureActivity.REQUEST_ALBUM);
	}
	
}
