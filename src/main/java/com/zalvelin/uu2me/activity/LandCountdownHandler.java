/*
 * Runs LandActivity's resend countdown, one tick per message, relabelling the code button each
 * second.
 */
package com.zalvelin.uu2me.activity;

import android.os.Handler;
import android.os.Message;

import com.zalvelin.uu2me.R;

class LandCountdownHandler extends Handler {

    final LandActivity activity;

    LandCountdownHandler(LandActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.repeat--;
        if (activity.repeat > 0) {
            activity.hander.sendEmptyMessageDelayed(0, 1000);
            activity.tv_identifying.setText(activity.repeat + "秒后重发");
        }
        // Example: repeat 1 drops to 0, so there is no reschedule and the reset to 60 runs. A
        // repeat already at 0 or below goes negative, and neither branch fires.
        if (activity.repeat == 0) {
            activity.repeat = 60;
            activity.tv_identifying.setText("获取验证码");
            activity.tv_identifying.setBackgroundResource(R.drawable.btn_enter_shape1);
        }
    }
}
