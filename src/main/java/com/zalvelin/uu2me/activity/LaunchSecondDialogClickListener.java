/*
 * On each click, logs a fixed CLICK line through LogUtil and then asks LaunchActivitySecond to
 * open its dialog through initDialog.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.LogUtil;

class LaunchSecondDialogClickListener implements View.OnClickListener {

    final LaunchActivitySecond activity;

    LaunchSecondDialogClickListener(LaunchActivitySecond activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        LogUtil.e("CLICK");
        activity.initDialog();
    }
}
