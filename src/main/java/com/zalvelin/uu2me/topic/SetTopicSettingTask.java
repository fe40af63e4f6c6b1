/*
 * Background request started by setTopicSetting. before sends the owning view's topicId with
 * allowJoin, and after casts the result to BaseVo for handleSettingResult.
 */
package com.zalvelin.uu2me.topic;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Sends the topic's allow_join setting, without a cancel option. Only shows a toast on
 * either outcome.
 */
@SuppressWarnings("Convert2Diamond")
class SetTopicSettingTask extends MyAsyncTask {
    final TopicDetailView owner;
    /**
     * Passed to setAllowJoin exactly as the caller gave it; its value is not checked here.
     */
    final String allowJoin;

    SetTopicSettingTask(TopicDetailView owner, Context context, boolean canCancel, String allowJoin) {
        super(context, canCancel);
        this.owner = owner;
        this.allowJoin = allowJoin;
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

    /**
     * params are ignored; topicId is read from the owner when the request runs.
     */
    public BaseVo requestSetting(Void... params) {
        return ApiClient.getInstance().setAllowJoin(owner.topicId, allowJoin);
    }

    /**
     * Result code 1 is success; any other code shows the server's resDesc text instead.
     */
    public void handleSettingResult(BaseVo baseVo) {
        if (1 == baseVo.getResCode()) {
            ToastUtil.showToast("设置成功");
        } else {
            ToastUtil.showToast(baseVo.getResDesc());
        }
    }
}
