/*
 * before calls requestSetTopic and after casts the result to BaseVo for showSetTopicResult, so
 * that cast must match what setTopicPublic returns.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Sends value for the current topic_id through setTopicPublic and reports the outcome as a toast.
 */
class TopicSetTask extends MyAsyncTask {

    final TopicDetailActivity activity;

    /**
     * value is fixed when the task is built; topic_id is read from the activity only when the
     * request is made.
     */
    final String value;

    TopicSetTask(TopicDetailActivity activity, Context context,
            boolean showProgressDialog, String value) {
        super(context, showProgressDialog);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void exception() {
    }

    @Override
    public void after(Object result) {
        showSetTopicResult((BaseVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestSetTopic((Void[]) params);
    }

    public BaseVo requestSetTopic(Void... params) {
        return ApiClient.getInstance().setTopicPublic(activity.topic_id, this.value);
    }

    public void showSetTopicResult(BaseVo resp) {
        // Code 1 shows a fixed settings-saved toast; other codes show resDesc. No field of the
        // activity is updated either way.
        if (1 == resp.getResCode()) {
            ToastUtil.showToast("设置成功");
        } else {
            ToastUtil.showToast(resp.getResDesc());
        }
    }
}
