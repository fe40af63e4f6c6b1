/*
 * Handles the two messages of LaunchActivitySecond's upload chain, the same codes that
 * SecondUploadPicCallback posts on mHandler. Message 0 uploads the bitmap at upIndex from
 * Bimp.bmp. Message 1 closes the progress dialog, shows a toast and opens CreatRoleActivity with
 * the collected picture ids and urls plus the form's text, chat, public and color values.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;

class SecondUploadHandler extends Handler {
    final LaunchActivitySecond activity;

    SecondUploadHandler(LaunchActivitySecond launchActivitySecond) {
        this.activity = launchActivitySecond;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LogUtil.e("SIZE:" + Bimp.drr.size());
                // Bitmap i in Bimp.bmp belongs to path i in Bimp.drr, so the upIndex that the
                // callback checks against the size of drr also indexes bmp here.
                this.activity.upLoadFile(Bimp.bmp.get(this.activity.upIndex));
                break;
            case 1:
                this.activity.pd.dismiss();
                ToastUtil.showToast("上传完成");
                Intent intent = new Intent(this.activity, CreatRoleActivity.class);
                intent.putStringArrayListExtra("PIC_ID", this.activity.listPicID);
                intent.putStringArrayListExtra("PIC_URL", this.activity.listPicURL);
                intent.putExtra("description", this.activity.etContext.getText().toString());
                intent.putExtra("category_id", "");
                intent.putExtra("title", this.activity.etTitle.getText().toString());
                intent.putExtra("isgroup", this.activity.isgroup);
                intent.putExtra("ispublic", this.activity.ispublic);
                intent.putExtra("TOPIC_COLOR_INT", this.activity.topicColorInt);
                intent.putExtra("BG_COLOR", this.activity.bgColor);
                this.activity.startActivity(intent);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
