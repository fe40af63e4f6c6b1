/*
 * Loads chat messages from the server in the background and shows them. fetchMessages runs in
 * before() and calls getMsgList with the topic, message_id, limit and sender role; the other role
 * is sent for private chats and "0" for group chats. handleMessages runs in after(). On success it
 * stores every fetched message in MessageDatabase, reads the recent ones back and passes them to
 * loadData. On codes -2 and -4 it shows the server's description as a system row.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.graphics.Color;

import com.zalvelin.uu2me.beans.MessageListDataVo;
import com.zalvelin.uu2me.beans.MsgList;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class LoadMessagesTask extends MyAsyncTask {
    final ChatActivity activity;

    LoadMessagesTask(ChatActivity activity, Context context, boolean showLoadingDialog) {
        super(context, showLoadingDialog);
        this.activity = activity;
    }

    @Override
    public Object before(Object[] param) {
        return fetchMessages((Void[])param);
    }

    @Override
    public void after(Object result) {
        handleMessages((MsgList)result);
    }

    @Override
    public void exception() {
    }

    public MsgList fetchMessages(Void... param) {
        if (activity.chatMsg.is_group.equals("1")) {
            return ApiClient.getInstance().getMsgList(activity.chatMsg.topic_id, activity.message_id, activity.limit, "0", activity.chatMsg.role_id);
        } else {
            return ApiClient.getInstance().getMsgList(activity.chatMsg.topic_id, activity.message_id, activity.limit, activity.chatMsg.to_role_id, activity.chatMsg.role_id);
        }
    }

    /**
     * 从网络请求消息，存入本地数据库后从数据库读取并经infos显示
     */
    public void handleMessages(MsgList res) {
        if (res.resCode == 1) {
            activity.chatMsg.other_uid = res.other_uid;
            //请求到的数据
            ArrayList<MessageListDataVo> dataList = res.data;

            LogUtil.e("dataList =" + dataList.size());
            for (MessageListDataVo vo : dataList) {
                MessageDatabase database = MessageDatabase.getInstance(activity);
                database.saveChatMessage(activity.chatMsg.topic_id, activity.chatMsg.to_role_id, vo);
            }

            List<MessageListDataVo> messageListDataVos;
            if (activity.chatMsg.is_group.equals("1")) {
                messageListDataVos = MessageDatabase.getInstance(activity).loadRecentChatMessages(activity.chatMsg.topic_id, "0", "0");
            } else {
                messageListDataVos = MessageDatabase.getInstance(activity).loadRecentChatMessages(activity.chatMsg.topic_id, activity.chatMsg.to_role_id, "0");
            }

            // When infos holds at least as many rows as chatMsgByUserName, that many rows are
            // dropped from its front before loadData refills it; for example, 12 rows and 5 local
            // messages leave 7.
            if (activity.infos.size() >= activity.chatMsgByUserName.size()) {
                for (int i = 0; i < activity.chatMsgByUserName.size(); i++) {//infos重新赋值
                    activity.infos.remove(0);
                }
            }

            //更多消息
            if (dataList.size() > activity.chatMsgByUserName.size()) {//说明有更多的消息
                activity.loadData(messageListDataVos, 1);
            } else {
                activity.loadData(messageListDataVos, 0);
            }
        } else if (res.resCode == -2 || res.resCode == -4) {
            long time = new Date().getTime();
            activity.infos.add(activity.getSystemInfo(res.resDesc, "" + time));
            // The list background becomes opaque light grey (239, 239, 244) behind the system row.
            activity.mListView.setBackgroundColor(Color.argb(255, 239, 239, 244));
            activity.mLvAdapter.setData(activity.infos);
        }
    }
}
