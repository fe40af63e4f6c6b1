/*
 * Fetches the topic list for UU2MeApplication.lands.data.uid in the background, saves each topic
 * to MessageDatabase, then reloads FragmentTopic.list from the database. after passes the
 * TopicList to saveTopicList, which acts only when resCode is 1. The list handed to
 * FragmentTopic.loadData is the database copy for the stored userId, not the server response
 * itself.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Context;

import com.zalvelin.uu2me.beans.TopicList;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.CommonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import java.util.ArrayList;

final class TopicListTask extends MyAsyncTask {
	private ArrayList<TopicListDataVo> topics;

	TopicListTask(Context context, boolean flag) {
		super(context, flag);
	}

	public void after(Object obj) {
		saveTopicList((TopicList) obj);
	}

	public Object before(Object params[]) {
		return fetchTopicList((Void[]) params);
	}

	public TopicList fetchTopicList(Void... params) {
		// lands and its data must be set before this task runs.
		return ApiClient.getInstance().getTopicList(UU2MeApplication.lands.data.uid);
	}

	public void saveTopicList(TopicList topicData) {
		
		if (topicData.resCode == 1) {
			LogUtil.e("topicList =" + topicData.data.size());
			FragmentTopic.topicData = topicData;
			// isTopic is set to false only when the server returned at least one topic; an empty
			// list leaves the stored value unchanged.
			if (topicData.data.size() > 0) {
				SharedPreferenceUtil.saveBoolean(UU2MeApplication.context, "isTopic", false);
			}
			topics = topicData.data;
			String str = "";
			for (int i = 0; i < FragmentTopic.list.size(); i++) {
				str = str + FragmentTopic.list.get(i).topic_id + " ";
			}
			for (TopicListDataVo vo : topics) {
				if (vo.is_group.equals("1")) {
					vo.other_rold_id = "0";
				}
				MessageDatabase.getInstance(UU2MeApplication.context).saveTopic(
						SharedPreferenceUtil.getString(UU2MeApplication.context, "userId"), vo);
			}
			// The list is read back only after every topic in the response has been saved, so the
			// reload includes them.
			FragmentTopic.list = MessageDatabase
					.getInstance(UU2MeApplication.context)
					.loadTopicsByUid(
							SharedPreferenceUtil.getString(UU2MeApplication.context, "userId"));
			LogUtil.e("list --=" + FragmentTopic.list.size());
			FragmentTopic.loadData(FragmentTopic.list);
			CommonUtil.runOnUiThread(new TopicRefreshRunnable(this));
		}
	}

	public void exception() {
	}
}
