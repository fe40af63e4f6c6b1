/*
 * Carries one string value from the activity to ApiClient.setAllowJoin for the activity's
 * topic_id; before calls requestSetOption and after casts the result to BaseVo for
 * showSetOptionResult.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Sends value for the current topic through setAllowJoin and reports the result as a toast.
 */
class SetTopicOptionTask extends MyAsyncTask {

    final TopicDetailActivity activity;

    /**
     * value is fixed at construction, while topic_id is read from the activity when the request
     * runs.
     */
    final String value;

    SetTopicOptionTask(TopicDetailActivity activity, Context context,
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
        showSetOptionResult((BaseVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestSetOption((Void[]) params);
    }

    public BaseVo requestSetOption(Void... params) {
        return ApiClient.getInstance().setAllowJoin(activity.topic_id, value);
    }

    public void showSetOptionResult(BaseVo resp) {
        // Code 1 shows a fixed settings-saved toast; other codes show resDesc, and no local state
        // is changed either way.
        if (1 == resp.getResCode()) {
            ToastUtil.showToast("设置成功");
        } else {
            ToastUtil.showToast(resp.getResDesc());
        }
    }
}
