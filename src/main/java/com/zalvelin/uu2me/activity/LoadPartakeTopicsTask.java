/*
 * Fetches the topics of the role held in PartakeTopicActivity.myData, passing "0" and "1000" as
 * the last two arguments. On resCode 1 it passes them to the static PartakeTopicActivity.loadData.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.TopicList;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

final class LoadPartakeTopicsTask extends MyAsyncTask {

	LoadPartakeTopicsTask(Context context, boolean progress) {
		super(context, progress);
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
		// The task holds no activity instance and reads only static state, so myData must be set
		// before the task runs.
		return ApiClient.getInstance().getTopicListByRole(
				PartakeTopicActivity.myData.role_id, "0", "1000");
	}

	public void handleTopics(TopicList topicList) {
		if (topicList.resCode == 1) {
			PartakeTopicActivity.loadData(topicList);
		}
	}

	@Override
	public void exception() {
	}
}
