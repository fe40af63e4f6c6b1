/*
 * Looks up the topic that a chat item refers to, using the current user's uid and the item's
 * is_t_array.topic_id. It hands the result and the item's position to the adapter's
 * contentListener.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.content.Context;

import com.zalvelin.uu2me.beans.TopicUid;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class LoadTopicUidTask extends MyAsyncTask {

	final LoadTopicListener outer;

	LoadTopicUidTask(LoadTopicListener loadTopicListener, Context context, boolean isShowDiaLoading) {
		super(context, isShowDiaLoading);
		this.outer = loadTopicListener;
	}

	@Override
	public TopicUid before(Object[] params) {
		return loadTopicUid((Void[]) params);
	}

	@Override
	public void exception() { }

	@Override
	public void after(Object topicUid) {
		onTopicLoaded((TopicUid) topicUid);
	}

	public TopicUid loadTopicUid(Void... params) {
		TopicUid topicUid = ApiClient.getInstance().getTopicUid(
				UU2MeApplication.lands.data.uid,
				outer.adapter.chatInfos.get(outer.position).is_t_array.topic_id);
		return topicUid;
	}

	public void onTopicLoaded(TopicUid topicUid) {
		// Only a resCode of 1 is passed on. Any other reply is dropped without notice, and the
		// empty exception handler shows nothing either.
		if (topicUid.resCode == 1) {
			outer.adapter.contentListener.onTopicResolved(topicUid, outer.position);
		}
	}
}
