/*
 * On a click, writes a log line and then asks LaunchActivity to build its dialog through
 * initDialog.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.LogUtil;

class InitDialogClickListener implements View.OnClickListener {
    final LaunchActivity activity;

    InitDialogClickListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    public void onClick(View v) {
        LogUtil.e("CLICK");
        this.activity.initDialog();
    }
}
