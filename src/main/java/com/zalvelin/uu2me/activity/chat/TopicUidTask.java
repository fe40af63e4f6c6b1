/*
 * Looks up a topic uid in the background for a ChatInfo. before() calls getTopicUid with the uid
 * in UU2MeApplication.lands.data and the topic_id in the message's is_t_array. On code 1, after()
 * passes the result to the caller activity's urlToChat; other codes and exceptions are ignored.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;

import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.beans.TopicUid;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.MyAsyncTask;

class TopicUidTask extends MyAsyncTask {
    final ContentClickListener caller;
    final ChatInfo info;

    TopicUidTask(ContentClickListener caller, Context context, boolean showLoadingDialog,
                 ChatInfo info) {
        super(context, showLoadingDialog);
        this.caller = caller;
        this.info = info;
    }

    @Override
    public Object before(Object[] pa) {
        return loadTopicUid((Void[])pa);
    }

    @Override
    public void after(Object result) {
        openChat((TopicUid)result);
    }

    @Override
    public void exception() {
    }

    public TopicUid loadTopicUid(Void... param) {
        return ApiClient.getInstance().getTopicUid(UU2MeApplication.lands.data.uid, info.is_t_array.topic_id);
    }

    public void openChat(TopicUid result) {
        if (result.resCode == 1) {
            caller.activity.urlToChat(result);
        }
    }
}
