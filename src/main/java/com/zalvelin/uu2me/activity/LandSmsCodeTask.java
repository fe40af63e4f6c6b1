/*
 * Requests an SMS verification code for the given phone and, when the server accepts, moves the
 * user into the code field. before() calls ApiClient.getCheckCode, and after() passes the
 * BaseBeans reply to handleSmsResult.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class LandSmsCodeTask extends MyAsyncTask {

    final LandActivity activity;
    final String phone;

    LandSmsCodeTask(LandActivity activity, Context context, boolean showProgress, String phone) {
        super(context, showProgress);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void exception() {

    }

    @Override
    public void after(Object result) {
        handleSmsResult((BaseBeans) result);
    }

    @Override
    public Object before(Object... objects) {
        return requestSmsCode((Void[]) objects);
    }

    public BaseBeans requestSmsCode(Void... objects) {
        return ApiClient.getInstance().getCheckCode(phone);
    }

    public void handleSmsResult(BaseBeans result) {
        // Any other resCode leaves the form unchanged and shows nothing.
        if (result.resCode == 1) {
            // focus the code input and open the keyboard shortly after
            activity.et_identifying.setFocusable(true);
            activity.et_identifying.setFocusableInTouchMode(true);
            activity.et_identifying.requestFocus();
            activity.et_identifying.postDelayed(new LandShowKeyboardTask(this), 500);
        }
    }
}
