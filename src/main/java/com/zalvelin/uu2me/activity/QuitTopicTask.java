/*
 * Sends a quitTopic request for the topic shown in TopicDetailActivity and acts on the BaseVo
 * reply. On resCode 1 it toasts the server message, broadcasts UP_DATA, calls
 * FragmentTopic.newData and finishes the activity. Any other code only shows the toast.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.content.Intent;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Sends topic_id, role_id and is_owner through quitTopic; is_owner must be set before this
 * runs.
 */
class QuitTopicTask extends MyAsyncTask {

    final TopicDetailActivity activity;

    QuitTopicTask(TopicDetailActivity activity, Context context,
            boolean showProgressDialog) {
        super(context, showProgressDialog);
        this.activity = activity;
    }

    /**
     * A failed request does nothing here, so the activity stays open with no message.
     */
    @Override
    public void exception() {
    }

    @Override
    public void after(Object result) {
        showQuitResult((BaseVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestQuit((Void[]) params);
    }

    public BaseVo requestQuit(Void... params) {
        return ApiClient.getInstance().quitTopic(activity.topic_id, activity.role_id, activity.is_owner);
    }

    public void showQuitResult(BaseVo resp) {
        if (1 == resp.getResCode()) {
            ToastUtil.showToast(resp.getResDesc());
            // Other screens are notified through the UP_DATA broadcast and FragmentTopic.newData
            // before this activity finishes.
            Intent intent = new Intent("UP_DATA");
            activity.sendBroadcast(intent);
            FragmentTopic.newData();
            activity.finish();
        } else {
            ToastUtil.showToast(resp.getResDesc());
        }
    }
}
