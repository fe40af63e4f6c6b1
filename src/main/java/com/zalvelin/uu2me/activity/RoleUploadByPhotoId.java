/*
 * An HttpHelps callback that passes every reply string to the activity's solveData, ignoring index
 * and params. initFailure is empty, so a failed upload changes nothing on screen.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.util.HttpHelps;

/**
 * CreatRoleSecondActivity's twin of RoleHttpCallback: the reply of the role upload with a preset
 * head (photo_id) goes to solveData; failures are dropped.
 */
class RoleUploadByPhotoId extends HttpHelps {
    final CreatRoleSecondActivity activity;

    RoleUploadByPhotoId(CreatRoleSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initData(String data, int index, String params) {
        this.activity.solveData(data);
    }

    @Override
    public void initFailure(int index, String stringNumber) {
    }
}
