/*
 * Receives the outcome of each picture upload for LaunchActivityThird and keeps the one-at-a-time
 * upload loop going. A parsed response with resCode 1 appends the picture's ID and its s_800 URL,
 * advances upIndex, and posts message 0 for the next picture or 1 when none remain. Any other
 * code, or an error, closes the waiting dialog and the loop stops.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.beans.UpLoadPicSuccessVo;
import com.zalvelin.uu2me.util.HttpFileUtils;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class LaunchThirdUploadCallback extends HttpFileUtils {

    final LaunchActivityThird activity;

    LaunchThirdUploadCallback(LaunchActivityThird activity) {
        this.activity = activity;
    }

    @Override
    public void initData(String result, int request) {
        UpLoadPicSuccessVo upLoadPicSuccessVo = JsonUtil.parseJsonToBean(result, UpLoadPicSuccessVo.class);
        LogUtil.e("ResCode=1" + upLoadPicSuccessVo.getResCode());
        if (1 == upLoadPicSuccessVo.getResCode()) {
            activity.listPicID.add(upLoadPicSuccessVo.getPid());
            activity.listPicURL.add(upLoadPicSuccessVo.getUrl().getS_800());

            // With 3 pictures, the third success raises upIndex to 3, which is not below 3, so
            // message 1 is sent.
            activity.upIndex++;
            if (activity.upIndex < LaunchActivityThird.mSelectedImageBitmap.size()) {
                activity.mHandler.sendEmptyMessage(0);
                LogUtil.e("handler=0");
            } else {
                activity.mHandler.sendEmptyMessage(1);
                LogUtil.e("handler=1");
            }
        } else {
            activity.dissmissWaitingDialog();
        }
    }

    @Override
    public void ErrorData(int requestTag) {
        activity.dissmissWaitingDialog();
        ToastUtil.showToast("上传失败...");
    }

    @Override
    public void onMyProgress(int current, int count) {

    }
}
