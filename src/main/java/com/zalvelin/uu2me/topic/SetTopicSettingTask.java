package com.zalvelin.uu2me.topic;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Sends the topic setting for an explicit topicId, without a cancel option. Only shows a toast on
 * either outcome.
 */
@SuppressWarnings("Convert2Diamond")
class SetTopicSettingTask extends MyAsyncTask {
    final TopicDetailView owner;
    final String topicId;

    SetTopicSettingTask(TopicDetailView owner, Context context, boolean canCancel, String topicId) {
        super(context, canCancel);
        this.owner = owner;
        this.topicId = topicId;
    }

    @Override
    public void after(Object result) {
        BaseVo baseVo = (BaseVo) result;
        handleSettingResult(baseVo);
    }

    @Override
    public Object before(Object[] params) {
        return requestSetting((Void[]) params);
    }

    @Override
    public void exception() {

    }

    public BaseVo requestSetting(Void... params) {
        // Uses the topicId given to the constructor, not TopicDetailView.topicId.
        return ApiClient.getInstance().setAllowJoin(owner.userId, topicId);
    }

    public void handleSettingResult(BaseVo baseVo) {
        // A resCode of 1 means success. Otherwise the server's resDesc is shown as it is.
        if (1 == baseVo.getResCode()) {
            ToastUtil.showToast("设置成功");
        } else {
            ToastUtil.showToast(baseVo.getResDesc());
        }
    }
}
