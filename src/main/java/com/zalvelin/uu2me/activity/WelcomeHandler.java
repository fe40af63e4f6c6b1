/*
 * Handler that ends the welcome screen on any message it receives, ignoring the message contents.
 * It opens GuideActivity when the "is_app_first_start" preference is true and HomeActivity
 * otherwise, then finishes WelcomeActivity so that back does not return to it.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zalvelin.uu2me.activity.guide.GuideActivity;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

class WelcomeHandler extends Handler {
    final WelcomeActivity activity;

    WelcomeHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (SharedPreferenceUtil.getBoolean(this.activity, "is_app_first_start")) {
            this.activity.startActivity(new Intent(this.activity, GuideActivity.class));
        } else {
            this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        }
        this.activity.finish();
    }
}
