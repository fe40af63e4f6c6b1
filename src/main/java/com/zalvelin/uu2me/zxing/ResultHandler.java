/*
 * Turns decode messages into UI actions on the activity. Code 300 passes the String text and the
 * activity's scanImage to handleResult, code 303 shows the String as a long toast, and other codes
 * are ignored.
 */
package com.zalvelin.uu2me.zxing;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class ResultHandler extends Handler {
	
	final CaptureActivity activity;
	
	ResultHandler(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// For both handled codes msg.obj must be a String, or the cast throws ClassCastException.
		switch (msg.what) {
		case 300:// 成功
			this.activity.handleResult((String) msg.obj, this.activity.scanImage);
			break;
		case 303:// 失败
			Toast.makeText(this.activity, (String) msg.obj, Toast.LENGTH_LONG).show();
			break;
		
		default:
			break;
		}
	}
	
}
