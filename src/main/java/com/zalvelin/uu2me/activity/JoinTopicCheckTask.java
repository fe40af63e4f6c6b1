/*
 * Checks the topic link typed into JoinTopicEditURL and opens the matching chat screen. before()
 * sends the trimmed etInput text to ApiClient.checkUrl, and after() hands the CheckUlrReturnVo to
 * handleCheckResult. handleCheckResult either shows a toast or builds a ChatMsg from the returned
 * topic and starts ChatActivity or One2OneActivity. exception() is left empty.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.content.Intent;

import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.CheckUlrReturnVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

class JoinTopicCheckTask extends MyAsyncTask {

    final JoinTopicEditURL activity;

    JoinTopicCheckTask(JoinTopicEditURL activity, Context context, boolean showProgress) {
        super(context, showProgress);
        this.activity = activity;
    }

    @Override
    public void exception() {

    }

    @Override
    public void after(Object result) {
        handleCheckResult((CheckUlrReturnVo) result);
    }

    @Override
    public Object before(Object... objects) {
        return requestCheckUrl((Void[])objects);
    }

    public CheckUlrReturnVo requestCheckUrl(Void... objects) {
        // The text is read from etInput when the request runs, not when the task is built, and
        // trim() drops spaces around a pasted link.
        return ApiClient.getInstance().checkUrl(activity.etInput.getText().toString().trim());
    }

    /**
     * Branches in order: deleted topic, group topic, topic the user did not create, and otherwise
     * one-to-one. Example: status "1", is_group "0" and is_creater "0" open ChatActivity; with
     * is_creater "1" it opens One2OneActivity instead.
     */
    public void handleCheckResult(CheckUlrReturnVo result) {
        if (1 == result.getResCode()){// getResCode() ==1 success
            // Any status other than "1", null included, counts as deleted, and nothing opens.
            if (!"1".equals(result.getData().getTopic().getStatus())) {
                ToastUtil.showToast("该话题已被删除");
            }else if (result.getData().getTopic().getIs_group().equals("1")) {
                // For a group topic, is_group is dereferenced directly in the test above, so it
                // must be non-null. Status and is_creater use literal-first equals and let null
                // fall through.
                Intent chatIntent = new Intent(activity, ChatActivity.class);
                // ROOMID is set only on the ChatActivity paths; the One2OneActivity path passes
                // the topic only inside chatMsg.
                chatIntent.putExtra("ROOMID", result.getData().getTopic_id());
                ChatMsg chatMsg = new ChatMsg();
                LogUtil.e(result.getData().getTopic().getIs_group() + " =result.getIsGroup()");
                chatMsg.is_group = result.getData().getTopic().getIs_group();
                chatMsg.title = result.getData().getTopic().getTitle();
                chatMsg.nick_name = result.getData().getTopic().getRole().getTo_role_nickname();
                chatMsg.topic_id = result.getData().getTopic_id();
                chatMsg.role_id = result.getData().getTopic().getRole().getRole_id();
                chatMsg.to_role_id = result.getData().getTopic().getRole().getTo_role_id();
                chatMsg.topic_create_role_id = result.getData().getTopic().getRole_id();
                chatMsg.is_create = result.getData().getTopic().is_creater;

                chatIntent.putExtra("chatMsg", chatMsg);
                activity.startActivity(chatIntent);
            } else if ("0".equals(result.getData().getTopic().is_creater) ){
                // A non-group topic the user did not create gets the same ChatActivity launch as a
                // group, plus other_nickname set to the creator's nickname.
                Intent chatIntent = new Intent(activity, ChatActivity.class);
                chatIntent.putExtra("ROOMID", result.getData().getTopic_id());
                ChatMsg chatMsg = new ChatMsg();
                LogUtil.e(result.getData().getTopic().getIs_group() + " =result.getIsGroup()");
                chatMsg.is_group = result.getData().getTopic().getIs_group();
                chatMsg.title = result.getData().getTopic().getTitle();
                chatMsg.other_nickname= result.getData().getTopic().creater_nickname;
                LogUtil.e("chatMsg.title"+chatMsg.title);
                chatMsg.nick_name = result.getData().getTopic().getRole().getTo_role_nickname();
                chatMsg.topic_id = result.getData().getTopic_id();
                chatMsg.role_id = result.getData().getTopic().getRole().getRole_id();
                chatMsg.to_role_id = result.getData().getTopic().getRole().getTo_role_id();
                chatMsg.topic_create_role_id = result.getData().getTopic().getRole_id();
                chatMsg.is_create = result.getData().getTopic().is_creater;

                chatIntent.putExtra("chatMsg", chatMsg);
                activity.startActivity(chatIntent);
            }
            else {
                // The remaining case is a non-group topic with is_creater other than "0". It opens
                // One2OneActivity and takes topic_id from the topic object instead of the data
                // wrapper used above.
                Intent chatIntent = new Intent(activity, One2OneActivity.class);
                ChatMsg chatMsg = new ChatMsg();
                chatMsg.is_group = result.getData().getTopic().getIs_group();
                chatMsg.title = result.getData().getTopic().getTitle();
                chatMsg.nick_name = result.getData().getTopic().getRole().getTo_role_nickname();
                chatMsg.topic_id = result.getData().getTopic().getTopic_id();
                chatMsg.role_id = result.getData().getTopic().getRole().getRole_id();
                chatMsg.to_role_id = result.getData().getTopic().getRole().getTo_role_id();
                chatMsg.topic_create_role_id = result.getData().getTopic().getRole_id();
                chatMsg.is_create = result.getData().getTopic().is_creater;

                chatIntent.putExtra("chatMsg", chatMsg);
                activity.startActivity(chatIntent);
            }
        }else {// failed
            // Any resCode other than 1 shows the server's resDesc text as a toast.
            BaseActivity.showToast(result.getResDesc());
        }
    }
}
