/*
 * Sends a do-not-disturb change for one topic, together with the logged-in uid from the
 * application's lands data, and updates the tapped row's label when the server accepts it. Success
 * also calls FragmentTopic.newData(). A rejected request shows the server's resDesc, and the
 * exception callback shows a fixed failure toast.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * The request sends disturbFlag. On success the label is chosen from that same flag, so a later tap
 * on another row does not change it.
 */
class SetDoNotDisturbTask extends MyAsyncTask {
    final String topicId;
    final String disturbFlag;
    final TextView statusView;
    final TopicListAdapter adapter;
    SetDoNotDisturbTask(TopicListAdapter adapter, Context context, boolean showProgress, String topicId, String disturbFlag, TextView statusView) {
        super(context, showProgress);
        this.adapter = adapter;
        this.topicId = topicId;
        this.disturbFlag = disturbFlag;
        this.statusView = statusView;
    }

    public BaseVo requestDoNotDisturb(Void... params) {
        // The uid comes from UU2MeApplication.lands.data, so the user's login data must be loaded
        // before this runs.
        return ApiClient.getInstance().setDoNotDisturb(topicId, disturbFlag, UU2MeApplication.lands.data.uid);
    }

    @Override
    public void after(Object o) {
        handleDoNotDisturbResult((BaseVo) o);
    }


    @Override
    public Object before(Object[] objects) {
        return requestDoNotDisturb((Void[]) objects);
    }

    @Override
    public void exception() {
        ToastUtil.showToast("设置失败");
    }

    public void handleDoNotDisturbResult(BaseVo baseVo) {
        if (1==baseVo.getResCode()){
            // Flag 1 means the topic is now muted, so the label switches to 取消免打扰, and flag 0
            // restores 免打扰. This matches the text getView sets from is_distrub and the text
            // DoNotDisturbClickListener checks on the next tap.
            if(disturbFlag.equals("1")){
                statusView.setText("取消免打扰");
            } else {
                statusView.setText("免打扰");
            }
            FragmentTopic.newData();
        } else {
            ToastUtil.showToast(baseVo.getResDesc());
        }
    }
}
