/*
 * Checks the topic form of LaunchActivitySecond, then either starts uploading the selected
 * pictures or goes straight to CreatRoleActivity. The title is checked first, then the content,
 * and an empty one stops the action with a toast. With entries in Bimp.drr, the listener resets
 * upload state, sets up the progress dialog pd and posts message 0 to mHandler. With none, it
 * passes the form values as extras and finishes this activity.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;

class LaunchSecondPublishClickListener implements View.OnClickListener {

    final LaunchActivitySecond activity;

    LaunchSecondPublishClickListener(LaunchActivitySecond activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (StringUtil.isNullOrEmpty(activity.etTitle.getText().toString())) {
            ToastUtil.showToast("标题不能为空");
        } else if (StringUtil.isNullOrEmpty(activity.etContext.getText().toString())) {
            ToastUtil.showToast("请填写话题内容");
        } else {
            // With pictures selected, uploading starts at index 0 with empty result lists, and
            // message 0 is sent to mHandler.
            if (Bimp.drr.size() > 0) {
                activity.upIndex = 0;
                activity.listPicID.clear();
                activity.listPicURL.clear();
                // 开始上传
                activity.pd.setMax(Bimp.drr.size());
                activity.pd.show();
                activity.pd.setProgress(0);
                // setCancelable(false) stops the back key from dismissing the dialog while the
                // upload runs.
                activity.pd.setCancelable(false);
                activity.mHandler.sendEmptyMessage(0);

            } else {
                // Without pictures nothing is uploaded and no PIC_ID or PIC_URL lists are sent;
                // category_id is always an empty string.
                Intent intent = new Intent(activity, CreatRoleActivity.class);
                intent.putExtra("description", activity.etContext.getText().toString());                //描述
                intent.putExtra("category_id", "");                                                                     //分类
                intent.putExtra("title", activity.etTitle.getText().toString());                                            //标题
                intent.putExtra("isgroup", activity.isgroup);                                                                 //群聊还是单聊
                intent.putExtra("ispublic", activity.ispublic);                                                                //是否公开自己的名字
                intent.putExtra("TOPIC_COLOR_INT", activity.topicColorInt);
                intent.putExtra("BG_COLOR", activity.bgColor);

                activity.startActivity(intent);
                // finish removes this form from the back stack, so leaving CreatRoleActivity does
                // not return to it.
                activity.finish();
            }
        }
    }
}
