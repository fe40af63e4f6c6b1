/*
 * Decodes the photo at the activity's photoPath and reports the outcome to the activity's handler.
 * A decoded result goes out as code 300 with its text, and a null result as code 303 with a
 * failure message; these are the two codes ResultHandler acts on.
 */
package com.zalvelin.uu2me.zxing;

import android.os.Message;

import com.google.zxing.Result;
import com.zalvelin.uu2me.util.LogUtil;

class PhotoDecodeRunnable implements Runnable {
	final CaptureActivity activity;
	
	PhotoDecodeRunnable(CaptureActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		Result result = this.activity.decodePhoto(this.activity.photoPath);
		LogUtil.e("photo_path=" + this.activity.photoPath);
		if (result != null) {
			Message m = this.activity.handler.obtainMessage();
			m.what = 300;
			m.obj = result.getText();
			this.activity.handler.sendMessage(m);
		} else {
			Message m = this.activity.handler.obtainMessage();
			m.what = 303;
			m.obj = "识别失败!";
			this.activity.handler.sendMessage(m);
		}
	}
}
