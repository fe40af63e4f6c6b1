/*
 * File-transfer callback for CreatRoleActivity that forwards successful response data to solveData
 * and ignores the index, errors and progress updates.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.util.HttpFileUtils;

class RoleFileCallback extends HttpFileUtils {
    final CreatRoleActivity activity;

    RoleFileCallback(CreatRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initData(String data, int index) {
        this.activity.solveData(data);
    }

    @Override
    public void ErrorData(int index) {
    }

    @Override
    public void onMyProgress(int bytesWritten, int totalSize) {
    }
}
