/*
 * Restarts the capture screen on click: it finishes the current CaptureActivity, starts a new one,
 * then dismisses the dialog it was built with.
 */
package com.zalvelin.uu2me.zxing;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class RestartDialogClickListener implements View.OnClickListener {
	
	final CaptureActivity activity;
	
	final Dialog dialog;
	
	RestartDialogClickListener(CaptureActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
		Intent intent = new Intent(activity, CaptureActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
	}
	
}
