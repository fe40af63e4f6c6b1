/*
 * Hides a topic through the API and, on resCode 1, deletes it from the local message database and
 * the adapter list, reloads FragmentTopic from the database for the stored userId, and redraws the
 * list. It reads the adapter and the row position from the SwipeDeleteClickListener that created
 * it.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

class DeleteTopicTask extends MyAsyncTask {
    final SwipeDeleteClickListener parent;
    DeleteTopicTask(SwipeDeleteClickListener parent, Context context, boolean showProgress) {
        super(context, showProgress);
        this.parent = parent;
    }

    public BaseBeans requestDelete(Void... params) {
        // The row is found by the position the listener captured at bind time, and the request
        // sends that row's topic_id and other_rold_id.
        return ApiClient.getInstance().hideMember(parent.adapter.topics.get(parent.position).topic_id, parent.adapter.topics.get(parent.position).other_rold_id);
    }

    @Override
    public void after(Object o) {
        // The cast expects the object returned by before, which is a BaseBeans from requestDelete.
        handleDeleteResult((BaseBeans) o);
    }


    @Override
    public Object before(Object[] objects) {
        return requestDelete((Void[]) objects);
    }

    @Override
    public void exception() {

    }

    public void handleDeleteResult(BaseBeans baseBeans) {
        // Any other resCode leaves the database, the list and the screen unchanged, with no
        // message to the user.
        if (baseBeans.resCode == 1){
            MessageDatabase.getInstance(parent.adapter.activity).deleteTopic(parent.adapter.topics.get(parent.position).topic_id
                    , parent.adapter.topics.get(parent.position).role_id, parent.adapter.topics.get(parent.position).other_rold_id);
            // Removal comes after the database delete because that call reads the row's ids at the
            // same position.
            parent.adapter.topics.remove(parent.position);
            FragmentTopic.loadData(MessageDatabase.getInstance(parent.adapter.activity).loadTopicsByUid(SharedPreferenceUtil.getString(parent.adapter.activity, "userId")));
            parent.adapter.notifyDataSetChanged();
        }
    }
}
