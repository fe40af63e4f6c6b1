/*
 * MyAsyncTask that ChatInformDialog starts for each report option. before calls request, which
 * sends the report type and the dialog's target id through ApiClient.reportTopic. after casts its
 * result to BaseVo and hands it to showResult for a toast.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

class ReportTask extends MyAsyncTask {

    final String   reportType;

    final String   topicId;

    final ChatInformDialog owner;

    /**
     * The dialog's targetId arrives here as topicId.
     */
    ReportTask(ChatInformDialog owner, Context context, boolean showPb, String reportType, String topicId) {
        super(context, showPb);
        this.owner = owner;
        this.reportType = reportType;
        this.topicId = topicId;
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
        // Only two fields are sent: the report type and the topic id.
        return ApiClient.getInstance().reportTopic(reportType, topicId);
    }

    /**
     * 处理信息
     */
    public void showResult(BaseVo baseVo) {
        // Both branches toast the server's resDesc, so any resCode shows the same text.
        if (1 == baseVo.getResCode()) {
            ToastUtil.showToast(baseVo.getResDesc());
            
        } else {
            ToastUtil.showToast(baseVo.getResDesc());
        }
    }
}
