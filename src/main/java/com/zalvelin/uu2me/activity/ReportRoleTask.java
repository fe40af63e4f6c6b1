/*
 * Network task whose before step calls requestReportRole and whose after step casts the result to
 * BaseVo and passes it to showReportRoleResult.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Sends activity.type, topic_id and to_role_id through reportRole, reporting a role in this
 * topic.
 */
class ReportRoleTask extends MyAsyncTask {

    final TopicDetailActivity activity;

    ReportRoleTask(TopicDetailActivity activity, Context context,
            boolean showProgressDialog) {
        super(context, showProgressDialog);
        this.activity = activity;
    }

    @Override
    public void exception() {
    }

    @Override
    public void after(Object result) {
        showReportRoleResult((BaseVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestReportRole((Void[]) params);
    }

    public BaseVo requestReportRole(Void... params) {
        // type, topic_id and to_role_id are read from the activity when the request is made, so
        // changes after the task is built still apply.
        return ApiClient.getInstance().reportRole(activity.type, activity.topic_id, activity.to_role_id);
    }

    public void showReportRoleResult(BaseVo resp) {
        // A code of 1 shows a fixed report-succeeded toast; any other code shows the server's
        // resDesc instead.
        if (1 == resp.getResCode()) {
            ToastUtil.showToast("举报成功");
        } else {
            ToastUtil.showToast(resp.getResDesc());
        }
    }
}
