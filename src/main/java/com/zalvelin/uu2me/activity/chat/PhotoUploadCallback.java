/*
 * Receives the reply to the multipart role-avatar upload and passes the reply string to the chat
 * activity's solveData; upload errors and progress reports are ignored.
 */
package com.zalvelin.uu2me.activity.chat;

import com.zalvelin.uu2me.util.HttpFileUtils;

class PhotoUploadCallback extends HttpFileUtils
{
    final RoleSaveClickListener owner;

    PhotoUploadCallback(RoleSaveClickListener owner){
        this.owner =owner;
    }

    @Override
    public void initData(String value, int tag) {
        owner.activity.solveData(value);
    }

    @Override
    public void ErrorData(int tag) {

    }

    @Override
    public void onMyProgress(int howmuch, int max) {

    }
}
