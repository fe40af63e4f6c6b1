/*
 * Validates LaunchActivityForth's form and starts either the picture upload or CreatRoleActivity.
 * The checks run in order (empty title, empty content, then a null UU2MeApplication.lands), and
 * each one stops with a toast. With selected bitmaps, it resets upIndex and both result lists,
 * shows the waiting dialog and posts message 0 on mHandler. Otherwise it opens CreatRoleActivity
 * with ispublic fixed to "1" and finishes.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LandAppUtils;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class SubmitClickListenerForth implements View.OnClickListener {
    final LaunchActivityForth activity;

    SubmitClickListenerForth(LaunchActivityForth launchActivityForth) {
        this.activity = launchActivityForth;
    }

    public void onClick(View v) {
        if (StringUtil.isNullOrEmpty(this.activity.etTitle.getText().toString())) {
            ToastUtil.showToast("标题不能为空");
        } else if (StringUtil.isNullOrEmpty(this.activity.etContext.getText().toString())) {
            ToastUtil.showToast("请填写话题内容");
        } else if (UU2MeApplication.lands == null) {
            ToastUtil.showToast("网络连接异常");
            // When lands is null, the click also calls LandAppUtils.land() and goes no further, so
            // the user has to tap again to submit.
            LandAppUtils.land();
        } else {
            Intent intent;
            if (LaunchActivityForth.mSelectedImageBitmap.size() > 0) {
                this.activity.upIndex = 0;
                this.activity.listPicID.clear();
                this.activity.listPicURL.clear();
                this.activity.showWaitingDialog();
                this.activity.mHandler.sendEmptyMessage(0);
                return;
            }
            intent = new Intent(this.activity, CreatRoleActivity.class);
            intent.putExtra("description", this.activity.etContext.getText().toString());
            intent.putExtra("category_id", "");
            intent.putExtra("title", this.activity.etTitle.getText().toString());
            intent.putExtra("TOPIC_COLOR_INT", this.activity.topicColorInt);
            intent.putExtra("BG_COLOR", this.activity.bgColor);
            intent.putExtra("ispublic", "1");
            this.activity.startActivity(intent);
            this.activity.finish();
        }
    }
}
