/*
 * Sends the quit request with the values captured at construction and applies the server's answer
 * to the adapter. On resCode 1 it deletes the topic from the message database, removes it from the
 * list, reloads FragmentTopic for the stored userId and redraws. On any other code it shows the
 * server's resDesc as a toast.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Quits a topic by sending topicId, roleId and isCreater. On success the row is dropped
 * locally and the listener is told.
 */
class RemoveTopicTask extends MyAsyncTask {
    final TopicListAdapter adapter;
    final String topicId, roleId, isCreater;
    /**
     * This is an index into adapter.topics taken at creation time. The success path reads and
     * removes the row at that index, so it expects the list order to be unchanged when the answer
     * arrives.
     */
    final int position;

    RemoveTopicTask(TopicListAdapter adapter, Context context, boolean showProgress, String topicId, String roleId, String isCreater, int position) {
        super(context, showProgress);
        this.adapter = adapter;
        this.topicId = topicId;
        this.roleId = roleId;
        this.isCreater = isCreater;
        this.position = position;
    }

    public BaseVo requestRemove(Void... params) {
        return ApiClient.getInstance().quitTopic(topicId,roleId,isCreater);
    }

    @Override
    public void after(Object o) {
        handleRemoveResult((BaseVo) o);
    }


    @Override
    public Object before(Object[] objects) {
        return requestRemove((Void[]) objects);
    }

    @Override
    public void exception() {

    }

    public void handleRemoveResult(BaseVo baseVo) {
        if (1==baseVo.getResCode()){
            // The row's ids are read before the row is removed at that position. The database
            // delete uses the row's other_rold_id, not the isCreater sent in the request.
            MessageDatabase.getInstance(adapter.activity).deleteTopic(adapter.topics.get(position).topic_id
                    , adapter.topics.get(position).role_id, adapter.topics.get(position).other_rold_id);
            adapter.topics.remove(position);
            if (null != adapter.listener) {
                adapter.listener.onTopicsChanged();
            }
            FragmentTopic.loadData(MessageDatabase.getInstance(adapter.activity).loadTopicsByUid(SharedPreferenceUtil.getString(adapter.activity, "userId")));
            adapter.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(baseVo.getResDesc());
        }
    }
}
