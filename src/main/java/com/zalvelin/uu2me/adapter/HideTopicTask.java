/*
 * Hides a topic member on the server, then updates the local topic list. before sends the request
 * through requestHide, and after hands the returned BaseBeans to handleHideResult. On success the
 * topic is deleted from MessageDatabase, its row is removed from the adapter, and FragmentTopic
 * reloads from the database.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class HideTopicTask extends MyAsyncTask {
    final DeleteTopicClickListener parent;
    HideTopicTask(DeleteTopicClickListener parent, Context context, boolean showProgress) {
        super(context, showProgress);
        this.parent = parent;
    }

    /**
     * Reads topic_id and other_rold_id from the row at the stored position when the request is
     * made.
     */
    public BaseBeans requestHide(Void... params) {
        // Sends hideMember with the row's topic_id and other_rold_id. ApiService calls are
        // synchronous.
        return ApiClient.getInstance().hideMember(parent.adapter.topics.get(parent.position).topic_id, parent.adapter.topics.get(parent.position).other_rold_id);
    }

    @Override
    public void after(Object o) {
        // exception() is empty, so a failed request shows nothing to the user.
        handleHideResult((BaseBeans) o);
    }


    @Override
    public Object before(Object[] objects) {
        // The result is returned as Object, and after casts it back to BaseBeans.
        return requestHide((Void[])objects);
    }

    @Override
    public void exception() {

    }

    public void handleHideResult(BaseBeans baseBeans) {
        // Only resCode 1 counts as success; anything else toasts the server's resDesc.
        if (baseBeans.resCode == 1){
            // The database delete reads the row before remove() shifts later rows. The fragment
            // then reloads from the database for the "userId" preference.
            MessageDatabase.getInstance(parent.adapter.activity).deleteTopic(parent.adapter.topics.get(parent.position).topic_id
                    , parent.adapter.topics.get(parent.position).role_id, parent.adapter.topics.get(parent.position).other_rold_id);
            // Removing by the int position removes by index, so every later row shifts up one
            // place.
            parent.adapter.topics.remove(parent.position);
            // Reloads from the database rather than from this adapter's list, so the fragment
            // matches what was just deleted.
            FragmentTopic.loadData(MessageDatabase.getInstance(parent.adapter.activity).loadTopicsByUid(SharedPreferenceUtil.getString(parent.adapter.activity, "userId")));
            parent.adapter.notifyDataSetChanged();
        } else {
            // For example, a resCode of 0 shows the server's resDesc text as a toast, and the list
            // stays unchanged.
            ToastUtil.showToast(baseBeans.resDesc);
        }
    }
}
