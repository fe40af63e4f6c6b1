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

/**
 * Fetches the user's topics and saves them in MessageDatabase under the stored userId. It then
 * reloads FragmentTopic.list from that database.
 */
final class TopicListLoadTask extends MyAsyncTask {

    /**
     * Holds the topics from the last successful response; it is replaced each time handleTopicList
     * runs with resCode 1.
     */
    private ArrayList<TopicListDataVo> topicItems;

    TopicListLoadTask(Context context, boolean isNet) {
        super(context, isNet);
    }

    @Override
    public void after(Object result) {
        handleTopicList((TopicList) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestTopicList((Void[]) params);
    }

    @Override
    public void exception() {
    }

    public TopicList requestTopicList(Void... params) {
        return ApiClient.getInstance().getTopicList(
                UU2MeApplication.lands.data.uid);
    }

    public void handleTopicList(TopicList topicData) {
        // Any resCode other than 1 leaves topicData, the database and FragmentTopic.list
        // unchanged.
        if (topicData.resCode == 1) {
            LogUtil.e("topicList =" + topicData.data.size());
            com.zalvelin.uu2me.fragment.FragmentTopic.topicData = topicData;
            // The isTopic flag is set to false only when at least one topic came back; an empty
            // list leaves the stored flag as it was.
            if (topicData.data.size() > 0) {
                SharedPreferenceUtil.saveBoolean(
                        UU2MeApplication.context, "isTopic", false);
            }
            topicItems = topicData.data;

            String topicIds = "";
            for (int i = 0; i < com.zalvelin.uu2me.fragment.FragmentTopic.list.size(); i++) {
                topicIds += com.zalvelin.uu2me.fragment.FragmentTopic.list.get(i).topic_id + " ";
            }

            for (TopicListDataVo item : topicItems) {
                // Group topics, those with is_group "1", are saved with other_rold_id forced to
                // "0".
                if (item.is_group.equals("1")) {
                    item.other_rold_id = "0";
                }
                // Items are saved under the userId preference, not the uid sent in the request, so
                // the reload below uses the same key to read them back.
                MessageDatabase.getInstance(UU2MeApplication.context)
                        .saveTopic(SharedPreferenceUtil.getString(
                                UU2MeApplication.context, "userId"), item);
            }

            // FragmentTopic.list is rebuilt from the database rather than from the response, so it
            // shows whatever is stored for that userId after the saves, and loadData then receives
            // that list.
            com.zalvelin.uu2me.fragment.FragmentTopic.list =
                    MessageDatabase.getInstance(UU2MeApplication.context)
                            .loadTopicsByUid(SharedPreferenceUtil.getString(
                                    UU2MeApplication.context, "userId"));
            LogUtil.e("list --=" + com.zalvelin.uu2me.fragment.FragmentTopic.list.size());
            com.zalvelin.uu2me.fragment.FragmentTopic.loadData(
                    com.zalvelin.uu2me.fragment.FragmentTopic.list);

            CommonUtil.runOnUiThread(new TopicListRefreshRunnable(TopicListLoadTask.this));
        }
    }
}
