/*
 * Callback for the avatar file upload. As with AddRoleCallback, the raw server reply goes to the
 * card activity's solveData; progress updates and errors are ignored.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.util.HttpFileUtils;

class UploadPhotoCallback extends HttpFileUtils {
    private final SaveCardClickListener owner;

    UploadPhotoCallback(SaveCardClickListener listener) {
        owner = listener;
    }

    @Override public void initData(String result, int flag) {
        owner.activity.solveData(result);
    }

    @Override public void onMyProgress(int total, int current) {
    }

    @Override public void ErrorData(int flag) {
    }
}
