/*
 * Callback run when TopicListAdapter reports changed topics. It rebuilds the shared static
 * topicnum list from the local database for the current role, then shows the count.
 */
package com.zalvelin.uu2me.activity;

import java.util.List;

import com.zalvelin.uu2me.adapter.TopicListAdapter;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;

class PartakeAdapterCallback implements TopicListAdapter.OnTopicsChangedListener {
	final PartakeTopicActivity activity;

	PartakeAdapterCallback(PartakeTopicActivity partakeTopicActivity) {
		activity = partakeTopicActivity;
	}

	@Override
	public void onTopicsChanged() {
		PartakeTopicActivity.topicnum.clear();
		List<TopicListDataVo> list = MessageDatabase.getInstance(activity)
				.loadTopicsByRoleId(PartakeTopicActivity.myData.role_id);
		// Several stored rows can share a topic_id, so the contains check keeps each id once; rows
		// for topics A, A and B give a count of 2.
		for (TopicListDataVo vo : list) {
			if (!PartakeTopicActivity.topicnum.contains(vo.topic_id)) {
				PartakeTopicActivity.topicnum.add(vo.topic_id);
			}
		}
		activity.tv_number.setText("共参与" + PartakeTopicActivity.topicnum.size() + "个话题");
	}
}
