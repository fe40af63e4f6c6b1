/*
 * Background task that sends an existing topic to the wall and category chosen in
 * UpToTopicWallActivity. On resCode 1, if fromPager is "YES", it updates static TopicDetailView
 * widgets to show the wall title and clears notOnWall. In either case it then calls
 * FragmentTopic.newData and PartakeTopicActivity.initToData and finishes the activity. Other codes
 * toast the server's description, and failures are ignored.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.BaseVo;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.topic.TopicDetailView;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

class UpToWallTask extends MyAsyncTask {
    final UpToTopicWallActivity activity;

    UpToWallTask(UpToTopicWallActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    public BaseVo requestUpToWall(Void... params) {
        return ApiClient.getInstance().sendTopicToWall(this.activity.topic_id, this.activity.wall_id, this.activity.category_id);
    }

    @Override
    public void after(Object result) {
        handleUpToWallResult((BaseVo) result);
    }

    @Override
    public void exception() {
    }

    @Override
    public Object before(Object[] params) {
        return requestUpToWall((Void[]) params);
    }

    public void handleUpToWallResult(BaseVo baseVo) {
        LogUtil.e("baseVo.getResCode()=" + baseVo.getResCode());
        if (1 == baseVo.getResCode()) {
            // Calling equals on the "YES" literal means a null fromPager simply skips the
            // detail-view update instead of throwing.
            if ("YES".equals(this.activity.fromPager)) {
                TopicDetailView.wallArrowImage.setVisibility(View.GONE);
                TopicDetailView.rightTitleText.setText(this.activity.wall_title);
                TopicDetailView.rightTitleText.setVisibility(View.VISIBLE);
                TopicDetailView.wallNameText.setText("所在墙");
                TopicDetailView.notOnWall = false;
            }
            // Both refreshes run whether or not the detail view was updated.
            FragmentTopic.newData();
            PartakeTopicActivity.initToData();
            this.activity.finish();
            return;
        }
        ToastUtil.showToast(baseVo.getResDesc());
    }
}
