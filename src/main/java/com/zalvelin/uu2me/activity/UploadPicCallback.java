/*
 * Receives the server reply for each picture that LaunchActivityForth uploads. With resCode 1, it
 * keeps the picture id and the S_800 url, raises upIndex, and posts message 0 for the next picture
 * or message 1 once all selected bitmaps are sent. Any other code closes the waiting dialog and
 * ends the chain; a failed request also shows a toast.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.beans.UpLoadPicSuccessVo;
import com.zalvelin.uu2me.util.HttpFileUtils;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class UploadPicCallback extends HttpFileUtils {
    final LaunchActivityForth activity;

    UploadPicCallback(LaunchActivityForth launchActivityForth) {
        this.activity = launchActivityForth;
    }

    public void onMyProgress(int progress, int maxProgress) {
    }

    public void initData(String data, int type) {
        UpLoadPicSuccessVo vo = JsonUtil.parseJsonToBean(data, UpLoadPicSuccessVo.class);
        LogUtil.e("ResCode=1" + vo.getResCode());
        if (1 == vo.getResCode()) {
            this.activity.listPicID.add(vo.getPid());
            this.activity.listPicURL.add(vo.getUrl().getS_800());
            this.activity.upIndex++;
            // Example: with 2 bitmaps, the first success makes upIndex 1 and posts 0, and the
            // second makes it 2 and posts 1.
            if (this.activity.upIndex < LaunchActivityForth.mSelectedImageBitmap.size()) {
                this.activity.mHandler.sendEmptyMessage(0);
                LogUtil.e("handler=0");
                return;
            }
            this.activity.mHandler.sendEmptyMessage(1);
            LogUtil.e("handler=1");
            return;
        }
        this.activity.dissmissWaitingDialog();
    }

    public void ErrorData(int type) {
        this.activity.dissmissWaitingDialog();
        ToastUtil.showToast("上传失败...");
    }
}
