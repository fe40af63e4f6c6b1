/*
 * Task used by NewsNoticeActivity whose reply is cast to BaseVo and handed to handleResult. That
 * method has no body, and neither does exception, so no reply or failure changes the screen.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Sends the setting type and its value given at construction to setNotify in the background
 * step.
 */
class SetNotifyTask extends MyAsyncTask {

    final NewsNoticeActivity activity;
    /**
     * type and value are fixed for the life of the task, so every changed setting needs a new
     * task.
     */
    final String type;
    final String value;

    SetNotifyTask(NewsNoticeActivity newsNoticeActivity, Context context,
                         boolean showProgress, String type, String value) {
        super(context, showProgress);
        activity = newsNoticeActivity;
        this.type = type;
        this.value = value;
    }

    @Override
	public void after(Object result) {
        handleResult((BaseVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return upload((Void[]) params);
    }

    public BaseVo upload(Void... params) {
        return ApiClient.getInstance().setNotify(type,
                value);
    }

    public void handleResult(BaseVo result) {
    }

    @Override
    public void exception() {
    }
}
