/*
 * Closes the capture screen on click by calling finish on the CaptureActivity it was built with.
 */
package com.zalvelin.uu2me.zxing;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	
	final CaptureActivity activity;
	
	FinishClickListener(CaptureActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
