/*
 * Validates LaunchActivity's form on a click. An empty title stops with a toast, and then so does
 * empty content. With pictures in Bimp.drr, it hands off to the upload chain and returns; with
 * none, it opens CreatRoleActivity with the form's text, chat, public and color values and
 * finishes LaunchActivity.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;

class SubmitClickListener implements View.OnClickListener {
    final LaunchActivity activity;

    SubmitClickListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    public void onClick(View v) {
        ToastUtil.showToast("CLICK");
        // The title is checked before the content, so when both are empty only the title toast
        // shows.
        if (StringUtil.isNullOrEmpty(this.activity.etTitle.getText().toString())) {
            ToastUtil.showToast("标题不能为空");
        } else if (StringUtil.isNullOrEmpty(this.activity.etContext.getText().toString())) {
            ToastUtil.showToast("请填写话题内容");
        } else {
            Intent intent;
            // With pictures selected, the next screen is not opened here. Message 0 on mHandler
            // starts the uploads at index 0 with empty result lists, and pd's maximum is the
            // picture count.
            if (Bimp.drr.size() > 0) {
                this.activity.upIndex = 0;
                this.activity.listPicID.clear();
                this.activity.listPicURL.clear();
                this.activity.pd.setMax(Bimp.drr.size());
                this.activity.pd.show();
                this.activity.pd.setProgress(0);
                // setCancelable(false) stops a back press from dismissing pd while the pictures
                // are uploading.
                this.activity.pd.setCancelable(false);
                this.activity.mHandler.sendEmptyMessage(0);
                return;
            }
            intent = new Intent(this.activity, CreatRoleActivity.class);
            intent.putExtra("description", this.activity.etContext.getText().toString());
            // category_id is sent as an empty string, since no field of this form sets it.
            intent.putExtra("category_id", "");
            intent.putExtra("title", this.activity.etTitle.getText().toString());
            intent.putExtra("isgroup", this.activity.isgroup);
            intent.putExtra("ispublic", this.activity.ispublic);
            intent.putExtra("TOPIC_COLOR_INT", this.activity.topicColorInt);
            intent.putExtra("BG_COLOR", this.activity.bgColor);
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
