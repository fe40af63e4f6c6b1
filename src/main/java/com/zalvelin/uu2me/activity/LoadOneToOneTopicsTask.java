/*
 * Fetches the topic list for OneToOneActivity in the background, using the user's uid and the
 * chat's topic_id. The before step runs loadTopics, and the after step casts the result to
 * TopicList for handleTopics.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.TopicList;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class LoadOneToOneTopicsTask extends MyAsyncTask {

	final OneToOneActivity activity;

	LoadOneToOneTopicsTask(OneToOneActivity oneToOneActivity, Context context,
			boolean progress) {
		super(context, progress);
		activity = oneToOneActivity;
	}

	@Override
	public void after(Object result) {
		handleTopics((TopicList) result);
	}

	@Override
	public Object before(Object[] params) {
		return loadTopics((Void[]) params);
	}

	public TopicList loadTopics(Void... params) {
		// UU2MeApplication.lands must be non-null when the task runs, since its uid is read here.
		return ApiClient.getInstance().getTopicListByTopicId(
				UU2MeApplication.lands.data.uid, activity.chatMsg.topic_id);
	}

	public void handleTopics(TopicList result) {
		// On resCode 1 the blank placeholder is hidden and loadData gets the list; any other code
		// changes nothing.
		if (result.resCode == 1) {
			activity.iv_blank.setVisibility(View.GONE);
			activity.loadData(result);
		}
	}

	@Override
	public void exception() {
	}

}
