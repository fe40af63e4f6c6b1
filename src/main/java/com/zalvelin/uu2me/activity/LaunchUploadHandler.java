/*
 * Drives the rest of LaunchActivity's upload sequence by message code. Code 0 uploads the Bimp.drr
 * path at upIndex. Code 1 closes the progress dialog and reports completion, then starts
 * CreatRoleActivity with the uploaded ids and URLs plus the title, description, chat type and
 * colours, and finishes LaunchActivity.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;

import java.io.File;

class LaunchUploadHandler extends Handler {

    final LaunchActivity activity;

    LaunchUploadHandler(LaunchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LogUtil.e("SIZE:" + Bimp.drr.size());
                // upIndex must be below Bimp.drr.size(); LaunchUploadCallback checks this before
                // it sends 0.
                activity.upLoadFile(new File(Bimp.drr.get(activity.upIndex)));
                break;
            case 1:
                activity.pd.dismiss();
                ToastUtil.showToast("上传完成");
                Intent inten = new Intent(activity, CreatRoleActivity.class);
                inten.putStringArrayListExtra("PIC_ID", activity.listPicID);
                inten.putStringArrayListExtra("PIC_URL", activity.listPicURL);
                inten.putExtra("description", activity.etContext.getText().toString());
                // category_id is always sent empty from here.
                inten.putExtra("category_id", "");
                inten.putExtra("title", activity.etTitle.getText().toString());
                inten.putExtra("isgroup", activity.isgroup);
                inten.putExtra("ispublic", activity.ispublic);
                inten.putExtra("TOPIC_COLOR_INT", activity.topicColorInt);
                inten.putExtra("BG_COLOR", activity.bgColor);
                activity.startActivity(inten);

                // finish() runs after startActivity, so CreatRoleActivity takes over.
                activity.finish();
                break;

            default:
                break;
        }

        super.handleMessage(msg);
    }
}
