/*
 * Handles each image upload reply for LaunchActivity by parsing the JSON into UpLoadPicSuccessVo.
 * A success records the picture id and s_0 URL and advances upIndex and the progress dialog. It
 * then sends mHandler 0 if Bimp.drr has more paths, or 1 after the last. A refusal just dismisses
 * the progress dialog.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.beans.UpLoadPicSuccessVo;
import com.zalvelin.uu2me.util.HttpFileUtils;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;

class LaunchUploadCallback extends HttpFileUtils {

    final LaunchActivity activity;

    LaunchUploadCallback(LaunchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onMyProgress(int totalByte, int totalCompletedByte) {

    }

    @Override
    public void initData(String response, int flag) {
        UpLoadPicSuccessVo uploadsucc = JsonUtil.parseJsonToBean(response,
                UpLoadPicSuccessVo.class);
        LogUtil.e("ResCode=1" + uploadsucc.getResCode());
        if (1 == uploadsucc.getResCode()) {

            // 获取当前图片返回的id
            activity.listPicID.add(uploadsucc.getPid());

            // 获取当前图片的返回url
            activity.listPicURL.add(uploadsucc.getUrl().getS_0());
            // Progress is set to the count done before upIndex moves. With 3 paths, the second
            // success sets progress 2 and upIndex 2, and 2 < 3 sends 0 for the third.
            activity.pd.setProgress(activity.upIndex + 1);
            activity.upIndex++;
            if (activity.upIndex < Bimp.drr.size()) {
                activity.mHandler.sendEmptyMessage(0);
                LogUtil.e("handler=0");
            } else {
                activity.mHandler.sendEmptyMessage(1);
                LogUtil.e("handler=1");
            }
        } else {
            activity.pd.dismiss();
        }


    }

    @Override
    public void ErrorData(int flag) {
        // A failed request ends the chain, as a refused one does, and says so.
        activity.pd.dismiss();
        ToastUtil.showToast("上传失败...");
    }
}
