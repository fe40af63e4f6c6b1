/*
 * On click, runs the activity's device-id check first and then its initData. Because of that
 * order, initData works with the id just read.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

/**
 * Refresh on the failure panel of DrawPrizeSQRActivity: reads the device id again and, with one,
 * shows the QR code and posts the id once more.
 */
class RefreshClickListener implements View.OnClickListener {

	final DrawPrizeSQRActivity activity;

	RefreshClickListener(DrawPrizeSQRActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkDeviceId();
		activity.initData();
	}
}
