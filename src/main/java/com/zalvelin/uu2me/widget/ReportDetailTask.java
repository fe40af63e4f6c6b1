/*
 * MyAsyncTask that sends a role report for a topic. before calls request, which passes the type,
 * topic id and role id to ApiClient.reportRole. after casts its result to BaseVo and hands it to
 * showResult for a toast.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Background task that reports a role of a topic with a type, then shows the server's
 * reply as a toast.
 */
class ReportDetailTask extends MyAsyncTask {

    final String   reportType;

    final String   topicId;

    final String   toRoleId;

    final QuickOptionDialog owner;

    /**
     * showPb goes to MyAsyncTask; the three strings are sent exactly as given.
     */
    ReportDetailTask(QuickOptionDialog owner, Context context, boolean showPb, String reportType, String topicId, String toRoleId) {
        super(context, showPb);
        this.owner = owner;
        this.reportType = reportType;
        this.topicId = topicId;
        this.toRoleId = toRoleId;
    }

    @Override
    public void after(Object result) {
        BaseVo baseVo = (BaseVo) result;
        showResult(baseVo);
    }

    @Override
    public void exception() {
    }

    @Override
    public Object before(Object[] args) {
        return request((Void[]) args);
    }

    /**
     * 向服务端发送请求
     */
    public BaseVo request(Void... params) {
        return ApiClient.getInstance().reportRole(reportType, topicId, toRoleId);
    }

    /**
     * 处理信息
     */
    public void showResult(BaseVo baseVo) {
        // Both branches toast the server's resDesc, so resCode 1 and any other code show the same
        // text.
        if (1 == baseVo.getResCode()) {
            ToastUtil.showToast(baseVo.getResDesc());
            
        } else {
            ToastUtil.showToast(baseVo.getResDesc());
        }
    }
}
