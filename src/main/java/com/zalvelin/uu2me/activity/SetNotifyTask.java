package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Sends the two strings given at construction to setNotify in the background step.
 */
class SetNotifyTask extends MyAsyncTask {

    final NewsNoticeActivity activity;
    final String first;
    final String second;

    SetNotifyTask(NewsNoticeActivity newsNoticeActivity, Context context,
                         boolean showProgress, String strVal, String string2) {
        super(context, showProgress);
        activity = newsNoticeActivity;
        first = strVal;
        second = string2;
    }

    @Override
	public void after(Object result) {
        BaseVo vo = (BaseVo) result;
        handleResult(vo);
    }

    @Override
    public Object before(Object[] params) {
        return upload((Void[]) params);
    }

    public BaseVo upload(Void... params) {
        return ApiClient.getInstance().setNotify(first,
                second);
    }

    /**
     * The response is not used. Neither outcome changes state or shows a toast.
     */
    public void handleResult(BaseVo result) {
    }

    @Override
    public void exception() {
    }
}
