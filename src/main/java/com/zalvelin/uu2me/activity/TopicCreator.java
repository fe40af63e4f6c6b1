/*
 * Sends the topic built on CreatRoleSecondActivity to createTopic, taking the creator uid,
 * province and city from UU2MeApplication and every other argument from the activity's fields.
 * With resCode 1 the new topic is stored on the activity, inserted into the shared wall list, a
 * HomeChangeReceiver broadcast goes out, and TopicCreateOverActivity starts with the topic's
 * details while this screen finishes. Any other code shows resDesc as a toast and leaves the
 * screen open. exception does nothing, so a failed request leaves no message.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.content.Intent;

import com.zalvelin.uu2me.beans.CreateTopicSuccessVo;
import com.zalvelin.uu2me.fragment.FragmentTopicWallWaterFall;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * CreatRoleSecondActivity's twin of CreateTopicTask: creates the topic, puts it first in the wall
 * list, and opens TopicCreateOverActivity with its details.
 */
class TopicCreator extends MyAsyncTask {
    final CreatRoleSecondActivity activity;

    TopicCreator(CreatRoleSecondActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public Object before(Object[] params) {
        // Every field is read when the request runs, so all must be set before execute;
        // UU2MeApplication.lands.data must already be loaded for its uid.
        return ApiClient.getInstance().createTopic(this.activity.description, this.activity.categoryId, UU2MeApplication.lands.data.uid, this.activity.wallId, this.activity.title, this.activity.mWeidu, this.activity.mJingdu, this.activity.author_id, this.activity.picIds, this.activity.isgroup, this.activity.ispublic, UU2MeApplication.province, UU2MeApplication.city, this.activity.bgcolor);
    }

    @Override
    public void after(Object result) {
        CreateTopicSuccessVo createTopicSuccessVo = (CreateTopicSuccessVo) result;
        LogUtil.e("createTopicSuccessVo.getResCode()=" + createTopicSuccessVo.getResCode());
        if (1 == createTopicSuccessVo.getResCode()) {
            this.activity.topicOne = createTopicSuccessVo.getData();
            // Index 0 puts the new topic ahead of the existing wall entries; the broadcast that
            // follows carries only its action, no extras.
            FragmentTopicWallWaterFall.wallList.add(0, this.activity.topicOne);
            Intent broadcast = new Intent();
            broadcast.setAction("HomeChangeReceiver");
            UU2MeApplication.context.sendBroadcast(broadcast);
            Intent intent = new Intent();
            intent.setClass(this.activity, TopicCreateOverActivity.class);
            intent.putExtra("TOPIC_COLOR_INT", this.activity.topicColorInt);
            intent.putExtra("IMG_HEAD_URL", this.activity.imgHeadUrl);
            intent.putExtra("TOPIC_URL", createTopicSuccessVo.getData().getChat_url());
            intent.putExtra("TOPIC_TITLE", this.activity.title);
            intent.putExtra("TOPIC_CONTENT", this.activity.description);
            intent.putExtra("ROLE_NAME", this.activity.roleName);
            intent.putExtra("TOPIC_ID", createTopicSuccessVo.getData().getTopic_id());
            intent.putExtra("IS_PUBLIC", this.activity.ispublic);
            intent.putExtra("BG_COLOR", this.activity.bgcolor);
            // With no pictures chosen, PIC_URL is left out entirely rather than put as null.
            if (this.activity.listPicURL != null) {
                intent.putStringArrayListExtra("PIC_URL", this.activity.listPicURL);
            }
            this.activity.startActivity(intent);
            this.activity.finish();
            return;
        }
        ToastUtil.showToast(createTopicSuccessVo.getResDesc());
    }

    @Override
    public void exception() {
    }
}
