/*
 * Click handler that logs "CLICK" and then calls LaunchActivityThird.initDialog, leaving what the
 * dialog shows to that method.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.LogUtil;

class PickPicClickListener implements View.OnClickListener {
	final LaunchActivityThird activity;

	PickPicClickListener(LaunchActivityThird launchActivityThird) {
		activity = launchActivityThird;
	}

	@Override
	public void onClick(View v) {
		LogUtil.e("CLICK");
		activity.initDialog();
	}
}
