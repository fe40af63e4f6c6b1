/*
 * Logs mJingdu and mWeidu under their labels, then leaves every check and the upload itself to
 * upLoadRole.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.LogUtil;

/**
 * CreatRoleSecondActivity's twin of UploadRoleClickListener: uploads the role made from the avatar
 * and nickname; upLoadRole does the checks.
 */
class UseSecondRoleClickListener implements View.OnClickListener {
    final CreatRoleSecondActivity activity;

    UseSecondRoleClickListener(CreatRoleSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The coordinates are only logged here; nothing is checked before upLoadRole runs.
        LogUtil.e("经度：" + this.activity.mJingdu);
        LogUtil.e("纬度：" + this.activity.mWeidu);
        this.activity.upLoadRole();
    }
}
