/*
 * Network task whose before step calls requestReportTopic and whose after step casts the result to
 * BaseVo for showReportTopicResult.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Sends activity.type and topic_id through reportTopic, reporting the topic itself.
 */
class ReportTopicTask extends MyAsyncTask {

    final TopicDetailActivity activity;

    ReportTopicTask(TopicDetailActivity activity, Context context,
            boolean showProgressDialog) {
        super(context, showProgressDialog);
        this.activity = activity;
    }

    @Override
    public void exception() {
    }

    @Override
    public void after(Object result) {
        showReportTopicResult((BaseVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestReportTopic((Void[]) params);
    }

    public BaseVo requestReportTopic(Void... params) {
        // Unlike ReportRoleTask it sends no role id, only the activity's current type and
        // topic_id, read when the request is made.
        return ApiClient.getInstance().reportTopic(activity.type, activity.topic_id);
    }

    public void showReportTopicResult(BaseVo resp) {
        // Response code 1 shows a fixed report-succeeded toast; other codes show the server's
        // resDesc, and no state changes either way.
        if (1 == resp.getResCode()) {
            ToastUtil.showToast("举报成功");
        } else {
            ToastUtil.showToast(resp.getResDesc());
        }
    }
}
