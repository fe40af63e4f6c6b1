/*
 * Handles taps on the scan screen's flash control by switching the shared camera's torch on or off
 * through the CameraManager singleton.
 */
package com.zalvelin.uu2me.zxing;

import android.view.View;

class FlashClickListener implements View.OnClickListener {
	final CaptureActivity activity;
	
	FlashClickListener(CaptureActivity cap){
		this.activity = cap;
	}

	@Override
	public void onClick(View v) {
		// Leaves the activity field unused and toggles the flash through CameraManager.
		com.zalvelin.uu2me.zxing.camera.CameraManager.getInstance().toggleFlashLight();		
	}
}
