/*
 * Starts a scan on the CaptureActivity whenever the attached view is clicked.
 */
package com.zalvelin.uu2me.zxing;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
	final CaptureActivity activity;
	
	ScanClickListener(CaptureActivity cap){
		this.activity = cap;
	}

	@Override
	public void onClick(View v) {
		this.activity.startScan();
	}
}
