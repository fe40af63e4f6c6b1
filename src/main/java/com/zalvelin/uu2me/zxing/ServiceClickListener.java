package com.zalvelin.uu2me.zxing;

import android.view.View;

class ServiceClickListener implements View.OnClickListener {
	final CaptureActivity activity;
	
	ServiceClickListener(CaptureActivity cap){
		this.activity = cap;
	}

	@Override
	public void onClick(View v) {
		// Leaves the activity field unused and toggles the flash through CameraManager.
		com.zalvelin.uu2me.zxing.camera.CameraManager.getInstance().toggleFlashLight();		
	}
}
