/*
 * Background task that submits the topic assembled in CreatRoleActivity and, on success, hands the
 * result to TopicCreateOverActivity. before calls requestCreateTopic, which reads the activity's
 * fields plus the logged-in uid, province and city from UU2MeApplication; after casts its result
 * to CreateTopicSuccessVo and passes it to handleCreateTopicResult. On resCode 1 the new topic is
 * put at the head of the shared wall list, a "HomeChangeReceiver" broadcast is sent, and the
 * creation activity finishes; any other code toasts the server's description. Failures reported
 * through exception are ignored.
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

class CreateTopicTask extends MyAsyncTask {
    final CreatRoleActivity activity;

    CreateTopicTask(CreatRoleActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    public CreateTopicSuccessVo requestCreateTopic(Void... params) {
        // A null pic_ids is replaced with an empty string before the call, and the replacement
        // stays on the activity, so a topic without pictures sends "" rather than null.
        if (this.activity.pic_ids == null) {
            this.activity.pic_ids = "";
        }
        return ApiClient.getInstance().createTopic(this.activity.description, this.activity.category_id, UU2MeApplication.lands.data.uid, this.activity.wall_id, this.activity.title, this.activity.mWeidu, this.activity.mJingdu, this.activity.author_id, this.activity.pic_ids, this.activity.isgroup, this.activity.ispublic, UU2MeApplication.province, UU2MeApplication.city, this.activity.bgcolor);
    }

    @Override
    public void after(Object result) {
        handleCreateTopicResult((CreateTopicSuccessVo) result);
    }

    @Override
    public void exception() {
    }

    @Override
    public Object before(Object[] params) {
        return requestCreateTopic((Void[]) params);
    }

    public void handleCreateTopicResult(CreateTopicSuccessVo createTopicSuccessVo) {
        LogUtil.e("createTopicSuccessVo.getResCode()=" + createTopicSuccessVo.getResCode());
        if (1 == createTopicSuccessVo.getResCode()) {
            this.activity.topicOne = createTopicSuccessVo.getData();
            // Inserting at index 0 puts the new topic first in FragmentTopicWallWaterFall's static
            // list, and this happens before the broadcast below is sent.
            FragmentTopicWallWaterFall.wallList.add(0, this.activity.topicOne);
            Intent intent = new Intent();
            intent.setAction("HomeChangeReceiver");
            UU2MeApplication.context.sendBroadcast(intent);
            LogUtil.e("经度：" + this.activity.mJingdu);
            LogUtil.e("纬度：" + this.activity.mWeidu);
            Intent intent2 = new Intent();
            intent2.setClass(this.activity, TopicCreateOverActivity.class);
            intent2.putExtra("TOPIC_COLOR_INT", this.activity.topicColorInt);
            intent2.putExtra("IMG_HEAD_URL", this.activity.IMG_HEAD_URL);
            intent2.putExtra("TOPIC_URL", createTopicSuccessVo.getData().getChat_url());
            intent2.putExtra("TOPIC_TITLE", this.activity.title);
            intent2.putExtra("TOPIC_CONTENT", this.activity.description);
            intent2.putExtra("ROLE_NAME", this.activity.roleName);
            intent2.putExtra("TOPIC_ID", createTopicSuccessVo.getData().getTopic_id());
            intent2.putExtra("IS_PUBLIC", this.activity.ispublic);
            intent2.putExtra("BG_COLOR", this.activity.bgcolor);
            // PIC_URL is attached only when listPicURL is non-null, so the next screen receives no
            // such extra for a topic without pictures.
            try {
                if (this.activity.listPicURL != null) {
                    intent2.putStringArrayListExtra("PIC_URL", this.activity.listPicURL);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.activity.startActivity(intent2);
            // Finishing here removes the role step from the back stack, so pressing back on the
            // summary screen does not return to it.
            this.activity.finish();
            return;
        }
        ToastUtil.showToast(createTopicSuccessVo.getResDesc());
    }
}
