/*
 * Drives LaunchActivityThird's picture upload and the hand-off that follows. Message 0 compresses
 * the picture at upIndex in mSelectedImage and passes it to upLoadFile. Message 1 marks the upload
 * finished, closes the waiting dialog and starts CreatRoleActivity with the uploaded IDs, URLs and
 * form values. Message 3 refreshes the grid adapter. LaunchThirdUploadCallback sends 0 again after
 * each success while pictures remain, and 1 after the last.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.BitmapUtiles;

class LaunchThirdResultHandler extends Handler {

    final LaunchActivityThird activity;

    LaunchThirdResultHandler(LaunchActivityThird activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // upIndex has to be a valid index into mSelectedImage when message 0 arrives; the
                // callback raises it only after a successful upload.
                Bitmap bitmap = BitmapUtiles.compressImage(LaunchActivityThird.mSelectedImage.get(activity.upIndex));

                activity.upLoadFile(bitmap);
                break;
            case 1:
                activity.isupOver = true;
                activity.dissmissWaitingDialog();
                ToastUtil.showToast("上传完成");

                Intent intent = new Intent(
                        activity,
                        CreatRoleActivity.class);

                // The upload callback appends to listPicID and listPicURL together, so entry i in
                // each belongs to the same picture.
                intent.putStringArrayListExtra("PIC_ID", activity.listPicID);
                intent.putStringArrayListExtra("PIC_URL", activity.listPicURL);
                intent.putExtra("description", activity.etContext.getText().toString());                //描述
                intent.putExtra("category_id", "");                                                                     //分类
                intent.putExtra("title", activity.etTitle.getText().toString());                                            //标题
                intent.putExtra("isgroup", activity.isgroup);                                                                 //群聊还是单聊
                intent.putExtra("ispublic", activity.ispublic);                                                                //是否公开自己的名字
                intent.putExtra("TOPIC_COLOR_INT", activity.topicColorInt);
                intent.putExtra("BG_COLOR", activity.bgColor);

                activity.startActivity(intent);
                break;
            case 3:
                activity.adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
