/*
 * Fetches older chat messages in the background, with the same request as LoadMessagesTask, and
 * merges them into the local store. On code 1 it saves fetched messages that are not already held
 * locally, reloads from MessageDatabase using message_id and passes the result to loadAddData with
 * mode 2. On code 0 it hides the progress bar and shows the local list again with mode 1, or shows
 * a toast when that list is empty. Any other code, or an exception, redisplays the local list if
 * there is one.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.MessageListDataVo;
import com.zalvelin.uu2me.beans.MsgList;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class LoadOlderMessagesTask extends MyAsyncTask {
    final ChatActivity activity;

    LoadOlderMessagesTask(ChatActivity activity, Context context, boolean showLoadingDialog) {
        super(context, showLoadingDialog);
        this.activity = activity;
    }

    @Override
    public Object before(Object[] param) {
        return fetchOlderMessages((Void[])param);
    }

    @Override
    public void after(Object result) {
        handleOlderMessages((MsgList)result);
    }

    public MsgList fetchOlderMessages(Void... param) {
        if (activity.chatMsg.is_group.equals("1")) {
            return ApiClient.getInstance().getMsgList(activity.chatMsg.topic_id, activity.message_id, activity.limit, "0", activity.chatMsg.role_id);
        } else {
            return ApiClient.getInstance().getMsgList(activity.chatMsg.topic_id, activity.message_id, activity.limit, activity.chatMsg.to_role_id, activity.chatMsg.role_id);
        }
    }

    public void handleOlderMessages(MsgList result) {
        // pb_add_list is hidden only in this branch.
        if (result.resCode == 0) {
            activity.pb_add_list.setVisibility(View.GONE);
            if (activity.chatMsgByUserName != null && activity.chatMsgByUserName.size() != 0) {
                activity.loadAddData(activity.chatMsgByUserName, 1);
            } else {
                ToastUtil.showToast("没有更多聊天内容了");
            }
        } else if (result.resCode == 1) {
            // 1.请求到的消息
            ArrayList<MessageListDataVo> dataList = result.data;

            // 2.本地没有消息时全部存储到数据库
            if (activity.chatMsgByUserName == null || activity.chatMsgByUserName.size() == 0) {
                for (MessageListDataVo vo : dataList) {
                    MessageDatabase database = MessageDatabase.getInstance(activity);
                    database.saveChatMessage(activity.chatMsg.topic_id, activity.chatMsg.to_role_id, vo);
                }
            }

            // 3.只存储本地还没有的消息
            String localIds = " ";
            // Local message ids are joined into one string, each between spaces, for the check below.
            for (int j = 0; j < activity.chatMsgByUserName.size(); j++) {
                MessageListDataVo vo1 = activity.chatMsgByUserName.get(j);
                localIds = localIds + vo1.messge_id + " ";
            }

            // Example: local ids 4 and 7 give " 4 7 ". A fetched id 7 is skipped, while id 47 is
            // saved because " 47 " is not in the string.
            for (MessageListDataVo chatMsgListDataVo : dataList) {
                // Only fetched ids not found whole in that string are saved.
                if (!localIds.contains(" " + chatMsgListDataVo.messge_id + " ")) {
                    MessageDatabase database = MessageDatabase.getInstance(activity);
                    database.saveChatMessage(activity.chatMsg.topic_id, activity.chatMsg.to_role_id, chatMsgListDataVo);
                }
            }

            List<MessageListDataVo> messageListDataVos;
            if (activity.chatMsg.is_group.equals("1")) {
                // Unlike the first load, the reload passes message_id rather than "0" as its last
                // argument.
                messageListDataVos = MessageDatabase.getInstance(activity).loadRecentChatMessages(activity.chatMsg.topic_id, "0", activity.message_id);
            } else {
                messageListDataVos = MessageDatabase.getInstance(activity).loadRecentChatMessages(activity.chatMsg.topic_id, activity.chatMsg.to_role_id, activity.message_id);
            }
            // chatMsgByUserNameAll is read from the whole history only to supply the size logged
            // below.
            List<MessageListDataVo> chatMsgByUserNameAll = MessageDatabase.getInstance(activity).loadChatHistory(activity.chatMsg.topic_id, activity.chatMsg.to_role_id, "0");
            LogUtil.e("messageListDataVos size = " + messageListDataVos.size());
            LogUtil.e("chatMsgByUserNameAll size = " + chatMsgByUserNameAll.size());

            // Mode 2 marks the merged result; the fallback paths pass the local list with mode 1.
            activity.loadAddData(messageListDataVos, 2);
        } else {
            // A null or empty local list leaves the view unchanged, both here and in exception().
            if (activity.chatMsgByUserName == null || activity.chatMsgByUserName.size() == 0) return;
            activity.loadAddData(activity.chatMsgByUserName, 1);
        }
    }

    @Override
    public void exception() {
        if (activity.chatMsgByUserName == null || activity.chatMsgByUserName.size() == 0) return;
        activity.loadAddData(activity.chatMsgByUserName, 1);
    }
}
