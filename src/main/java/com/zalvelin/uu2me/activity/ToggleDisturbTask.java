/*
 * Sends value for the activity's topic_id and the logged-in uid to ApiClient.setDoNotDisturb, then
 * on success flips is_distrub in the locally stored copy of the topic and refreshes the topic
 * list. before calls requestToggleDisturb; after casts the result to BaseVo for showToggleResult.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.ToastUtil;

import java.util.List;

class ToggleDisturbTask extends MyAsyncTask {

    final TopicDetailActivity activity;

    final String value;

    ToggleDisturbTask(TopicDetailActivity activity, Context context,
            boolean showProgressDialog, String value) {
        super(context, showProgressDialog);
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void exception() {
    }

    @Override
    public void after(Object result) {
        showToggleResult((BaseVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestToggleDisturb((Void[]) params);
    }

    public BaseVo requestToggleDisturb(Void... params) {
        return ApiClient.getInstance().setDoNotDisturb(activity.topic_id, value, UU2MeApplication.lands.data.uid);
    }

    public void showToggleResult(BaseVo resp) {
        if (1 == resp.getResCode()) {
            ToastUtil.showToast("设置成功");

            // Looks up the local topic by topic_id, role_id and to_role_id; with no match only the
            // toast is shown.
            List<TopicListDataVo> topics = MessageDatabase.getInstance(activity).loadTopicsByTopicAndRolesAndOther(activity.topic_id, activity.role_id, activity.to_role_id);
            if (topics.size() > 0) {
                TopicListDataVo v = topics.get(0);
                // The stored flag is flipped, not copied from value: "1" becomes "0" and any other
                // string, including "0", becomes "1".
                if (v.is_distrub.equals("1")) {
                    v.is_distrub = "0";
                } else {
                    v.is_distrub = "1";
                }
                // The update is keyed by the userId saved in shared preferences plus the same
                // three ids, and FragmentTopic.noData is called afterwards.
                MessageDatabase.getInstance(activity).updateTopic(SharedPreferenceUtil.getString(UU2MeApplication.context, "userId"), activity.topic_id, activity.role_id, activity.to_role_id, v);
                FragmentTopic.noData();
            }
        } else {
            ToastUtil.showToast(resp.getResDesc());
        }
    }
}
