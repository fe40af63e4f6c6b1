/*
 * Sends the do-not-disturb value chosen on the page's switch to the server for the current topic
 * and then keeps the local topic row in step. On success, the is_distrub flag of the first
 * matching database row is flipped and FragmentTopic is told to refresh. On a refused request or
 * an exception, the switch is put back without sending it again, by setting pageCounter to 0
 * around setChecked.
 */
package com.zalvelin.uu2me.topic;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.ToastUtil;

import java.util.List;

class ToggleDisturbTask extends MyAsyncTask {
    final TopicDetailView page;
    /**
     * disturbValue is the requested state, "1" for on and "0" for off, as given to the
     * constructor.
     */
    final String disturbValue;

    ToggleDisturbTask(TopicDetailView page, Context ctx, boolean cancellable, String sw) {
        super(ctx, cancellable);
        this.page = page;
        disturbValue = sw;
    }

    @Override
    public void after(Object result) {
        this.onDisturbResult((BaseVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return this.fetchDisturbStatus((Void[]) params);
    }

    public BaseVo fetchDisturbStatus(Void... params) {
        // Sends the topic id, the requested value and the logged-in user's uid.
        return ApiClient.getInstance().setDoNotDisturb(page.topicId, disturbValue, UU2MeApplication.lands.data.uid);
    }

    public void onDisturbResult(BaseVo result) {
        if (1 == result.getResCode()) {
            List<TopicListDataVo> dataVos;
            // The row is found by topic id, the static roleId and toRoleId; an empty list leaves
            // the database untouched.
            dataVos = MessageDatabase.getInstance(page.context).loadTopicsByTopicAndRolesAndOther(page.topicId, TopicDetailView.roleId, page.toRoleId);
            if (dataVos.size() > 0) {
                TopicListDataVo vo = dataVos.get(0);
                // The stored flag is inverted rather than set from disturbValue, so "1" becomes
                // "0" and any other value becomes "1".
                if (vo.is_distrub.equals("1")) {
                    vo.is_distrub = "0";
                } else {
                    vo.is_distrub = "1";
                }
                // The update is keyed by the userId from shared preferences together with the same
                // topic and role ids.
                MessageDatabase.getInstance(page.context).updateTopic(
                        SharedPreferenceUtil.getString(UU2MeApplication.context, "userId"), page.topicId, TopicDetailView.roleId, page.toRoleId, vo);
                // Runs only when a local row was updated.
                FragmentTopic.noData();
            }
        } else {
            ToastUtil.showToast(result.getResDesc());
            // Request failed: put the switch back to its previous state, without sending it again
            page.pageCounter = 0;
            if (disturbValue.equals("1")) {
                page.noTroubleSwitch.setChecked(false);
            } else {
                page.noTroubleSwitch.setChecked(true);
            }
            page.pageCounter = 1;
        }
    }

    @Override
    public void exception() {
        // On exception the loading indicator is hidden, a message shown and the switch put back,
        // as for a refused request.
        page.hideLoading();
        ToastUtil.showToast("设置失败");
        page.pageCounter = 0;
        // Restores the previous state: a request for "1" leaves the switch unchecked, and "0"
        // leaves it checked.
        page.noTroubleSwitch.setChecked(!disturbValue.equals("1"));
        page.pageCounter = 1;
    }
}
