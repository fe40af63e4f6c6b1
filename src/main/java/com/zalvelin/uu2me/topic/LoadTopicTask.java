/*
 * Fetches one topic's detail from ApiClient and binds it into the TopicDetailView page: before
 * returns the API response, and after casts it to TopicDetailVo and passes it to showTopicDetail.
 * On a success code, the page's texts, images, QR code, owner-only and wall views and switch
 * states are filled in. Several static TopicDetailView fields (roleId, notOnWall) are rewritten
 * there for other handlers to read. A topic whose status is not "1" is instead removed from the
 * wall list and the local database, and the activity finishes. Setting pageCounter to 1 last lets
 * the switch listeners start sending changes.
 */
package com.zalvelin.uu2me.topic;

import android.content.Context;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.PartakeTopicActivity;
import com.zalvelin.uu2me.beans.TopicDetailVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.fragment.FragmentTopic;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.ColorToInt;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class LoadTopicTask extends MyAsyncTask {
    final TopicDetailView page;

    /**
     * ctx and cancellable go unchanged to MyAsyncTask.
     */
    LoadTopicTask(TopicDetailView page, Context ctx, boolean cancellable) {
        super(ctx, cancellable);
        this.page = page;
    }

    @Override
    public void after(Object result) {
        this.showTopicDetail((TopicDetailVo) result);
    }

    @Override
    public Object before(Object[] params) {
        return this.fetchTopicDetail((Void[]) params);
    }

    public TopicDetailVo fetchTopicDetail(Void... params) {
        // roleId is static and can be overwritten by showTopicDetail, so a later reload uses the
        // role id returned by the previous load.
        return ApiClient.getInstance().getTopicDetail(page.topicId, TopicDetailView.roleId, page.toRoleId);
    }

    public void showTopicDetail(TopicDetailVo result) {
        // The loading indicator is hidden before the result code is checked, so it goes away on
        // every outcome that reaches this method.
        page.hideLoading();

        // A result code of 1 is success; any other code shows resDesc and hides bodyLayout instead
        // of binding data.
        if (1 == result.getResCode()) {
            // Topic no longer active: remove it locally and close the page
            if (!"1".equals(result.getData().status)) {
                ToastUtil.showToast("该话题已被删除");
                // Removal runs in this order: the wall list item, the local topic row, a reload of
                // FragmentTopic from the stored userId's topics, PartakeTopicActivity.initDb, and
                // finally closing the activity; the return skips all binding.
                FragmentTopicWallWaterFall.removeItem(page.topicId);
                MessageDatabase.getInstance(page.activity).deleteTopic(page.topicId, TopicDetailView.roleId, page.toRoleId);
                FragmentTopic.loadData(MessageDatabase.getInstance(page.activity).loadTopicsByUid(
                        SharedPreferenceUtil.getString(page.activity, "userId")));
                PartakeTopicActivity.initDb();
                page.activity.finish();
                return;
            }
            // Topic id "1000" hides controlLayout and shows the app logo as creator head; the
            // avatar download is skipped for that id, so the logo stays.
            if (result.getData().topic_id.equals("1000")) {
                page.controlLayout.setVisibility(View.GONE);
                page.creatorHeadImage.setImageResource(R.drawable.logo);
            }

            // is_creater "0" marks a non-owner, who loses the owner-only settings rows and gets
            // the quit text; an owner instead loses the report row. isOwner holds "0" or "1" as a
            // string.
            if (result.getData().is_creater.equals("0")) {
                page.isOwner = "0";
                page.upToWallLayout.setVisibility(View.GONE);
                page.allowFreshmanLayout.setVisibility(View.GONE);
                page.allowNewChatLayout.setVisibility(View.GONE);
                TopicDetailView.quitButton.setText("退出");
            } else {
                page.isOwner = "1";
                page.reportLayout.setVisibility(View.GONE);
            }
            LogUtil.e("is_owner=" + page.isOwner);

            if (page.isOwner.equals("0")) {
                page.upToWallLayout.setVisibility(View.GONE);
                page.allowFreshmanLayout.setVisibility(View.GONE);
                page.allowNewChatLayout.setVisibility(View.GONE);
            }

            // wall_title is applied only when non-empty; a topic on a wall later gets wallNameText
            // replaced anyway.
            if (!StringUtil.isNullOrEmpty(result.getData().wall_title)) {
                TopicDetailView.wallNameText.setText(result.getData().wall_title);
            }
            if (!"1000".equals(result.getData().topic_id)) {
                ImageLoader.getInstance().displayImage(result.getData().creater_avatar.s_50, page.creatorHeadImage);
            }
            page.creatorNameText.setText(result.getData().creater_nickname);
            page.creatorId = result.getData().getRole_id();
            page.topicTitleText.setText(result.getData().getTitle());
            page.topicContentText.setText(result.getData().getTopic_desc());
            page.topicUrlText.setText(result.getData().getChat_url().replace("http://", ""));
            page.shareUrl = result.getData().getChat_url();
            page.generateQrCode(result.getData().getChat_url());
            ImageLoader.getInstance().displayImage(result.getData().getRole_photo().getS_50(), TopicDetailView.headImage);
            TopicDetailView.roleNameText.setText(result.getData().nickname);

            // Role id "0" hides the joined, card and quit views. Otherwise the role id overwrites
            // the static roleId, which later queries and ToggleDisturbTask read.
            if ("0".equals(result.getData().getRole_id())) {
                TopicDetailView.joinedLayout.setVisibility(View.GONE);
                TopicDetailView.myIdCardLayout.setVisibility(View.GONE);
                TopicDetailView.quitButton.setVisibility(View.GONE);
            } else {
                TopicDetailView.roleId = result.getData().getRole_id();
                TopicDetailView.joinedLayout.setVisibility(View.VISIBLE);
                TopicDetailView.myIdCardLayout.setVisibility(View.VISIBLE);
                TopicDetailView.quitButton.setVisibility(View.VISIBLE);
            }
            // bg_color is mapped by ColorToInt to a resource id, which is set as the background of
            // colorPutinLayout.
            page.bgColorRes = ColorToInt.getColor(result.getData().getBg_color());
            page.colorPutinLayout.setBackgroundResource(page.bgColorRes);
            LogUtil.e("topicColor===" + page.bgColorRes);
            page.picList = result.getData().getPic_array();
            // A group topic ("1") hides the new-chat row and any other topic hides the freshman
            // row, so at most one of the two can stay visible.
            if ("1".equals(result.getData().getIs_group())) {
                page.allowNewChatLayout.setVisibility(View.GONE);
            } else {
                page.allowFreshmanLayout.setVisibility(View.GONE);
            }

            // Each picture adds its s_0 URL to tagList, which is appended to rather than cleared
            // here.
            for (int i = 0; i < page.picList.size(); i++) {
                page.tagList.add(page.picList.get(i).getUrl().getS_0());
            }

            // With at least one picture, the black mask replaces the color layout, and any
            // exception from loadPicViews is only printed so binding goes on.
            try {
                if (page.picList.size() > 0) {
                    page.blackMaskImage.setVisibility(View.VISIBLE);
                    page.colorPutinLayout.setVisibility(View.GONE);
                    page.loadPicViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // wall_id "0" sets notOnWall, which OpenTopicWallListener requires before opening
            // the wall screen.
            if (result.getData().getWall_id().equals("0")) {
                TopicDetailView.publicSwitch.setVisibility(View.GONE);
                TopicDetailView.wallArrowImage.setVisibility(View.VISIBLE);
                TopicDetailView.notOnWall = true;
            } else {
                TopicDetailView.publicSwitch.setVisibility(View.GONE);
                TopicDetailView.wallArrowImage.setVisibility(View.GONE);
                TopicDetailView.wallNameText.setText("所在墙");
                TopicDetailView.rightTitleText.setText(result.getData().wall_title);
                TopicDetailView.rightTitleText.setVisibility(View.VISIBLE);
                TopicDetailView.notOnWall = false;
            }

            // A non-creator on a wall gets upToWallLayout back, undoing the earlier hide for
            // non-owners.
            if ("0".equals(result.getData().is_creater) && !"0".equals(result.getData().getWall_id())) {
                page.upToWallLayout.setVisibility(View.VISIBLE);
            }

            // Each switch below is checked only when its flag is exactly "1"; noFreshSwitch and
            // acceptNewTalkSwitch both follow allow_join.
            if ("1".equals(result.getData().getIs_public())) {
                TopicDetailView.publicSwitch.setChecked(true);
            } else {
                TopicDetailView.publicSwitch.setChecked(false);
            }

            if ("1".equals(result.getData().getIs_disturb())) {
                page.noTroubleSwitch.setChecked(true);
            } else {
                page.noTroubleSwitch.setChecked(false);
            }

            if ("1".equals(result.getData().getAllow_join())) {
                page.noFreshSwitch.setChecked(true);
            } else {
                page.noFreshSwitch.setChecked(false);
            }

            if ("1".equals(result.getData().getAllow_join())) {
                page.acceptNewTalkSwitch.setChecked(true);
            } else {
                page.acceptNewTalkSwitch.setChecked(false);
            }
            // Done after all setChecked calls above, so the switch listeners, which ignore changes
            // while pageCounter is 0, only react to later changes.
            page.pageCounter = 1;
        } else {
            page.hideLoading();
            ToastUtil.showToast(result.getResDesc());
            page.bodyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is done on exception; the page keeps whatever state it had.
     */
    @Override
    public void exception() {

    }
}
