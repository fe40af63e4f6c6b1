/*
 * Receives the server reply for each picture that LaunchActivitySecond uploads. A reply with
 * resCode 1 stores the picture id and the S_0 url, advances pd and upIndex, and then posts message
 * 0 for the next picture, or message 1 once upIndex reaches the size of Bimp.drr. Any other code
 * dismisses pd and stops the chain without a toast.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.beans.UpLoadPicSuccessVo;
import com.zalvelin.uu2me.util.HttpFileUtils;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;

class SecondUploadPicCallback extends HttpFileUtils {
	final LaunchActivitySecond activity;

    SecondUploadPicCallback(LaunchActivitySecond launchActivitySecond) {
    	this.activity = launchActivitySecond;
    }

    public void onMyProgress(int progress, int maxProgress) {
    }

    public void initData(String data, int type) {
        UpLoadPicSuccessVo vo = JsonUtil.parseJsonToBean(data, UpLoadPicSuccessVo.class);
        LogUtil.e("ResCode=1" + vo.getResCode());
        if (1 == vo.getResCode()) {
        	this.activity.listPicID.add(vo.getPid());
        	this.activity.listPicURL.add(vo.getUrl().getS_0());
        	// Progress is set to upIndex + 1 before the increment; after the first of 3 pictures,
        	// pd shows 1 of 3 and upIndex becomes 1.
        	this.activity.pd.setProgress(this.activity.upIndex + 1);
        	this.activity.upIndex++;
            if (this.activity.upIndex < Bimp.drr.size()) {
            	this.activity.mHandler.sendEmptyMessage(0);
                LogUtil.e("handler=0");
                return;
            }
            this.activity.mHandler.sendEmptyMessage(1);
            LogUtil.e("handler=1");
            return;
        }
        this.activity.pd.dismiss();
    }

    public void ErrorData(int type) {
        // A failed request ends the chain, as a refused one does, and says so.
        this.activity.pd.dismiss();
        ToastUtil.showToast("上传失败...");
    }
}
