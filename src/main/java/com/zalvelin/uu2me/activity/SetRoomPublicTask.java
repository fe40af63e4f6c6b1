/*
 * before returns the setTopicPublic response for the activity's roomId and the stored value, and
 * after casts that response to BaseVo and passes it to onResult. roomId is read when the request
 * runs, so it must be set on the activity before execute.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Sends value as the is_public flag of topic roomId through setTopicPublic; onResult and exception do
 * nothing with the outcome.
 */
class SetRoomPublicTask extends MyAsyncTask {

    final TopicDetailSetitngActivity activity;

    /**
     * Sent exactly as given; the caller chooses the string the server expects for public or not.
     */
    final String value;

    SetRoomPublicTask(TopicDetailSetitngActivity activity, Context context,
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
        onResult((BaseVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestSetPublic((Void[]) params);
    }

    public BaseVo requestSetPublic(Void... params) {
        return ApiClient.getInstance().setTopicPublic(activity.roomId, value);
    }

    public void onResult(BaseVo resp) {

    }
}
