/*
 * Resumes scanning on click, with the activity's clickable flag blocking repeat resumes until a
 * task posted for 500 ms later sets it back.
 */
package com.zalvelin.uu2me.zxing;

import android.view.View;

class ResumeScanClickListener implements View.OnClickListener {
	final CaptureActivity activity;
	
	ResumeScanClickListener(CaptureActivity cap){
		this.activity = cap;
	}

	@Override
	public void onClick(View v) {
		if (activity.clickable) {
			// Clearing the flag first means further clicks within the delay skip resumeScan.
			activity.clickable = false;
			activity.resumeScan();
		}
		// re-enable the button after a short delay
		v.postDelayed(new ResumeScanTask(this), 500);
	}
}
