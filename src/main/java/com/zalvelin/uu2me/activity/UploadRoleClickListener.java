/*
 * Click handler that logs the activity's mJingdu and mWeidu values and then calls upLoadRole on
 * CreatRoleActivity, with no checks of its own.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.LogUtil;

class UploadRoleClickListener implements View.OnClickListener {
    final CreatRoleActivity activity;

    UploadRoleClickListener(CreatRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.e("经度：" + this.activity.mJingdu);
        LogUtil.e("纬度：" + this.activity.mWeidu);
        this.activity.upLoadRole();
    }
}
