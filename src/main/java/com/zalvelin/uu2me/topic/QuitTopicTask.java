/*
 * Leaves the topic on the server and, on success, removes it locally and closes the screen. after
 * casts the result to BaseVo and passes it to handleQuitResult. Only result code 1 counts as
 * success there; any other code shows the server's description in a toast.
 */
package com.zalvelin.uu2me.topic;

import android.content.Context;
import android.content.Intent;

import com.zalvelin.uu2me.activity.PartakeTopicActivity;
import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.ToastUtil;

@SuppressWarnings("Convert2Diamond")
class QuitTopicTask extends MyAsyncTask {
    final TopicDetailView owner;

    QuitTopicTask(TopicDetailView owner, Context context, boolean canCancel) {
        super(context, canCancel);
        this.owner = owner;
    }

    @Override
    public void after(Object result) {
        BaseVo baseVo = (BaseVo) result;
        handleQuitResult(baseVo);
    }

    /**
     * Runs the quit request with the owner's topicId, the static roleId and isOwner.
     */
    @Override
    public Object before(Object[] params) {
        return requestQuit((Void[]) params);
    }

    @Override
    public void exception() {

    }

    /**
     * params are unused. Every value is read from the owner when the request runs, so a roleId
     * changed after the task was built is the one sent.
     */
    public BaseVo requestQuit(Void... params) {
        return ApiClient.getInstance().quitTopic(owner.topicId, TopicDetailView.roleId, owner.isOwner);
    }

    /**
     * The success path runs in this order: broadcast UP_DATA, delete the local row, reload the
     * topic list, re-init the joined topics, finish the activity, then broadcast
     * TopicJoinedReceiver.
     */
    public void handleQuitResult(BaseVo baseVo) {
        if (1 == baseVo.getResCode()) {
            Intent broadCast = new Intent("UP_DATA");
            owner.context.sendBroadcast(broadCast);

            // The local topic row is deleted before the list is reloaded, so the reload no longer
            // contains it. The reload uses the userId stored in preferences.
            MessageDatabase.getInstance(owner.activity).deleteTopic(owner.topicId,
                    TopicDetailView.roleId, owner.toRoleId);
            FragmentTopic.loadData(MessageDatabase.getInstance(owner.activity).loadTopicsByUid(
                    SharedPreferenceUtil
                            .getString(owner.activity, "userId")));
            PartakeTopicActivity.initDb();
            owner.activity.finish();
            Intent intent = new Intent();
            intent.setAction("TopicJoinedReceiver");
            owner.activity.sendBroadcast(intent);
        } else {
            ToastUtil.showToast(baseVo.getResDesc());
        }
    }
}
