/*
 * Resends a failed chat message at list index i, as text or as an image. When
 * UU2MeApplication.lands is null, each path starts the login instead. Otherwise it fills an unset
 * sender role on chatMsg from the message's ChatInfo, then deletes the stored copy, keyed by
 * topic, roles and the old send time. It resets the row's status fields and refreshes the adapter.
 * Finally it stamps the row with the current time in ms and passes the content, the index and that
 * time to the activity's httpText or httpImage.
 */
package com.zalvelin.uu2me.activity.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvelin.uu2me.activity.chat.chatAdapter.ChatAdapter;
import com.zalvelin.uu2me.beans.ChatInfo;
import com.zalvelin.uu2me.beans.MessageListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LandAppUtils;

import java.util.Date;
import java.util.List;

class ChatSendListener implements ChatAdapter.ChatItemListener {
    final ChatActivity activity;
    ChatSendListener(ChatActivity activity) { this.activity = activity; }

    /**
     * 重新发送文字消息
     */
    @Override
    public void onSendText(ChatInfo chatInfo, int i) { // i是index
        if (UU2MeApplication.lands == null) {
            LandAppUtils.land();
        } else {
            // A role_id of "" or "0" means no role is set yet, so the resent message's own role,
            // avatar and name are used for the delete and the resend.
            if (activity.chatMsg.role_id.equals("") || activity.chatMsg.role_id.equals("0")) {
                activity.chatMsg.role_id = chatInfo.roleId;
                activity.chatMsg.role_avatar = chatInfo.icon;
                activity.chatMsg.nick_name = chatInfo.name;
            }

            //删除数据库数据
            MessageDatabase database = MessageDatabase.getInstance(activity);
            database.deleteChatMessage(activity.chatMsg.topic_id, activity.chatMsg.role_id,
                    activity.chatMsg.to_role_id, chatInfo.time);

            // errorMag 0 clears the error mark; text rows get isLoading 0, while image rows below
            // get 1.
            activity.infos.get(i).isLoading = 0;
            activity.infos.get(i).errorMag = 0;
            activity.infos.get(i).message_id = "111";

            activity.mLvAdapter.setData(activity.infos);
            long time = new Date().getTime();
            String content = chatInfo.content;
            // The new send time (ms) keys the new stored copy; the row takes it too, so a later
            // resend finds that copy.
            activity.infos.get(i).time = "" + time;
            activity.httpText(content, i, "" + time); // i是index
        }
    }

    /**
     * 重新发送图片消息
     */
    @Override
    public void onSendImage(ChatInfo chatInfo, int i) {
        if (UU2MeApplication.lands == null) {
            LandAppUtils.land();
        } else {
            if (activity.chatMsg.role_id.equals("") || activity.chatMsg.role_id.equals("0")) {
                activity.chatMsg.role_id = chatInfo.roleId;
                activity.chatMsg.role_avatar = chatInfo.icon;
                activity.chatMsg.nick_name = chatInfo.name;
            }

            MessageDatabase database = MessageDatabase.getInstance(activity);
            // The stored record is read by send time before it is deleted, because its local paths
            // s_0 and s_300 are needed to decode the two bitmaps. A matching record must exist, or
            // get(0) throws.
            List<MessageListDataVo> msgListByPic =
                    database.loadChatMessagesBySendTime(activity.chatMsg.topic_id, activity.chatMsg.to_role_id, "0", chatInfo.time);//按发送时间获取数据库数据
            MessageListDataVo vo = msgListByPic.get(0);
            String s_0 = vo.pic_array.url.s_0;
            String s_300 = vo.pic_array.url.s_300;
            Bitmap bitmapA = BitmapFactory.decodeFile(s_0);
            Bitmap bitmapB = BitmapFactory.decodeFile(s_300);

            //删除数据库数据
            database.deleteChatMessage(activity.chatMsg.topic_id, activity.chatMsg.role_id,
                    activity.chatMsg.to_role_id, chatInfo.time);

            activity.infos.get(i).isLoading = 1;// 开始加载
            activity.infos.get(i).errorMag = 0;
            activity.infos.get(i).message_id = "111";

            activity.mLvAdapter.setData(activity.infos);
            long time = new Date().getTime();
            activity.infos.get(i).time = "" + time;
            activity.httpImage(bitmapA, bitmapB, "" + time, i);//图片消息和文字消息分开了发送
        }
    }
}
