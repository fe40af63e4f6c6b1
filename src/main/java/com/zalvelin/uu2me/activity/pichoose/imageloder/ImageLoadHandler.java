/*
 * Runs on the thread where PicChooseUp created it, the main thread, once the scan posts its
 * message. It ignores the message contents, closes the loading dialog, fills the grid and builds
 * the folder popup.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	final PicChooseUp activity;

	ImageLoadHandler(PicChooseUp activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 关掉等待的dialog
		activity.loadingDialog.dismiss();
		activity.showImages();
		activity.showDirPopup();
	}
}
