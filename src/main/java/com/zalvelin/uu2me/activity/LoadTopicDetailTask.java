/*
 * Fetches a topic's detail for activity.topic_id, role_id and to_role_id through
 * ApiClient.getTopicDetail and writes the response into TopicDetailActivity's views and fields.
 * before delegates to requestTopicDetail, and after casts its argument to TopicDetailVo and passes
 * it to showTopicDetail. On a response code of 1 it decides ownership, fills text, QR image,
 * avatar, color and picture pager, sets the switches, and finally marks the activity as loaded
 * through isDoseWork; otherwise it toasts the server's description.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.beans.TopicDetailVo;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.ColorToInt;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;

class LoadTopicDetailTask extends MyAsyncTask {

    final TopicDetailActivity activity;

    LoadTopicDetailTask(TopicDetailActivity activity, Context context,
            boolean showProgressDialog) {
        super(context, showProgressDialog);
        this.activity = activity;
    }

    @Override
    public void exception() {
    }

    @Override
    public void after(Object result) {
        showTopicDetail((TopicDetailVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return requestTopicDetail((Void[]) params);
    }

    public TopicDetailVo requestTopicDetail(Void... params) {
        return ApiClient.getInstance().getTopicDetail(activity.topic_id, activity.role_id, activity.to_role_id);
    }

    public void showTopicDetail(TopicDetailVo resp) {
        if (1 == resp.getResCode()) {
            // The topic counts as owned when its creator id equals the logged-in uid in
            // UU2MeApplication.lands; non-owners lose the wall, fresh-man and new-chat rows.
            if (resp.getData().getCreate_id().equals(UU2MeApplication.lands.data.uid)) {
                activity.is_owner = "1";
            } else {
                activity.is_owner = "0";

                activity.lyUpToWall.setVisibility(View.GONE);
                activity.lyAllowFreshMan.setVisibility(View.GONE);
                activity.lyAllowNewChat.setVisibility(View.GONE);
            }
            LogUtil.e("is_owner=" + activity.is_owner);
            // Reads is_owner back and, for non-owners, also hides the quit button.
            if (activity.is_owner.equals("0")) {
                activity.lyUpToWall.setVisibility(View.GONE);
                activity.lyAllowFreshMan.setVisibility(View.GONE);
                activity.lyAllowNewChat.setVisibility(View.GONE);
                activity.btQuit.setVisibility(View.GONE);
            }

            activity.CreateRoleID = resp.getData().getRole_id();

            activity.tvTopicTitle.setText(resp.getData().getTitle());
            activity.tvTopicContent.setText(resp.getData().getTopic_desc());
            activity.tvTopicURL.setText(resp.getData().getChat_url());
            // topicURL is the string CopyTopicUrlListener copies; the same chat URL is handed to
            // createQRImage.
            activity.topicURL = resp.getData().getChat_url();
            activity.createQRImage(resp.getData().getChat_url());

            ImageLoader.getInstance().displayImage(resp.getData().getRole_photo().getS_50(),
                    activity.imgHead,
                    ImageLoaderOptions.list_optionsList
            );
            activity.tvRoleName.setText(resp.getData().getRole_name());

            // ColorToInt.getColor turns the bg_color string into a value that is then used as a
            // background resource id.
            activity.topicColorInt = ColorToInt.getColor(resp.getData().getBg_color());
            activity.ryColorPutin.setBackgroundResource(activity.topicColorInt);
            LogUtil.e("topicColor===" + activity.topicColorInt);
            activity.listURL = resp.getData().getPic_array();

            // Group topics ("1") hide the new-chat row and all others hide the fresh-man row, so
            // one of the two is always hidden.
            if ("1".equals(resp.getData().getIs_group())) {
                activity.lyAllowNewChat.setVisibility(View.GONE);
            } else {
                activity.lyAllowFreshMan.setVisibility(View.GONE);
            }

            // Each picture's s_0 URL is appended to urlList in pic_array order, after any entries
            // urlList already holds.
            for (int i = 0; i < activity.listURL.size(); i++) {
                activity.urlList.add(activity.listURL.get(i).getUrl().getS_0());
            }

            try {
                // With at least one picture, img30Black is shown, the color block hidden and the
                // pager built; an exception here is printed and the switches below are still set.
                if (activity.listURL.size() > 0) {
                    activity.img30Black.setVisibility(View.VISIBLE);
                    activity.ryColorPutin.setVisibility(View.GONE);

                    activity.createViewPager_Inflater();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if ("1".equals(resp.getData().getIs_public())) {
                activity.sbToPublic.setChecked(true);
            } else {
                activity.sbToPublic.setChecked(false);
            }
            if ("1".equals(resp.getData().getIs_disturb())) {
                activity.sbNoTrouble.setChecked(true);
            } else {
                activity.sbNoTrouble.setChecked(false);
            }
            // Both sbFreshMan and sbAcceptNewTalk follow the same allow_join flag, matching the
            // setAllowJoin call both of their listeners make.
            if ("1".equals(resp.getData().getAllow_join())) {
                activity.sbFreshMan.setChecked(true);
            } else {
                activity.sbFreshMan.setChecked(false);
            }
            if ("1".equals(resp.getData().getAllow_join())) {
                activity.sbAcceptNewTalk.setChecked(true);
            } else {
                activity.sbAcceptNewTalk.setChecked(false);
            }
            // The checked-change listeners act only when isDoseWork is non-zero, so setting it
            // after the setChecked calls above keeps them from sending settings back to the
            // server.
            activity.isDoseWork = 1;
            activity.view.setVisibility(View.VISIBLE);
        } else {
            BaseActivity.showToast(resp.getResDesc());
        }
    }
}
