/*
 * An HttpFileUtils callback that passes the reply string to the activity's solveData. ErrorData
 * and onMyProgress are empty, so upload errors and progress show nothing to the user.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.util.HttpFileUtils;

/**
 * CreatRoleSecondActivity's twin of RoleFileCallback: the reply of the role upload with an own
 * photo goes to solveData; errors and progress are ignored.
 */
class RoleUploadWithPhoto extends HttpFileUtils {
    final CreatRoleSecondActivity activity;

    RoleUploadWithPhoto(CreatRoleSecondActivity activity) {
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
