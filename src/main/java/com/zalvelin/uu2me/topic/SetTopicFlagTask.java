/*
 * Background request that makes a topic public or private, using the owning view's topic id. after
 * casts the result to BaseVo and routes it to handleFlagResult, which treats result code 1 as
 * success.
 */
package com.zalvelin.uu2me.topic;

import android.content.Context;

import com.zalvelin.uu2me.activity.PartakeTopicActivity;
import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Sends the topic's is_public flag. On success it also refreshes the topic list and
 * the database-backed list.
 */
@SuppressWarnings("Convert2Diamond")
class SetTopicFlagTask extends MyAsyncTask {
    final TopicDetailView owner;
    /**
     * Passed unchanged to setTopicPublic; setTopicFlag documents "1" as public and "0" as private.
     */
    final String isPublic;

    SetTopicFlagTask(TopicDetailView owner, Context context, boolean canCancel, String isPublic) {
        super(context, canCancel);
        this.owner = owner;
        this.isPublic = isPublic;
    }

    @Override
    public void after(Object result) {
        BaseVo baseVo = (BaseVo) result;
        handleFlagResult(baseVo);
    }

    @Override
    public Object before(Object[] params) {
        return requestFlag((Void[]) params);
    }

    @Override
    public void exception() {

    }

    /**
     * params are ignored; topicId is read from the owner when the request runs.
     */
    public BaseVo requestFlag(Void... params) {
        return ApiClient.getInstance().setTopicPublic(owner.topicId, isPublic);
    }

    public void handleFlagResult(BaseVo baseVo) {
        if (1 == baseVo.getResCode()) {
            ToastUtil.showToast("设置成功");
            FragmentTopic.initData();
            PartakeTopicActivity.initDb();
        } else {
            ToastUtil.showToast(baseVo.getResDesc());
        }
    }
}
