/*
 * Sends the topic's public or private setting to the server and reports the reply. before calls
 * setTopicPublic with the activity's topic id and the stored flag, and after shows the server's
 * description as a toast.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

class SetTopicPublicTask extends MyAsyncTask {
    private final TopicCreateOverActivity activity;
    /**
     * The flag string is passed to setTopicPublic unchanged.
     */
    private final String publicFlag;

    SetTopicPublicTask(TopicCreateOverActivity activity, Context context, boolean show, String publicFlag) {
        super(context, show);
        this.activity = activity;
        this.publicFlag = publicFlag;
    }

    @Override
    public void after(Object result) {
        showPublicResult((BaseVo) result);
    }

    @Override
    public void exception() {

    }

    @Override
    public Object before(Object[] param) {
        return requestSetPublic((Void[]) param);
    }

    public BaseVo requestSetPublic(Void... v) {
        return ApiClient.getInstance().setTopicPublic(activity.id, publicFlag);
    }

    public void showPublicResult(BaseVo baseVo) {
        // Success and failure both show resDesc, so the user sees the server's own message in
        // either case.
        if (1 == baseVo.getResCode()) {
            ToastUtil.showToast(baseVo.getResDesc());
        } else {
            ToastUtil.showToast(baseVo.getResDesc());
        }
    }
}
