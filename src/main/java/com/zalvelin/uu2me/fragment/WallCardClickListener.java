/*
 * Turns a tap on a topic-wall card into a chat screen launch. It records the tapped index in the
 * static FragmentTopicWallWaterFall.clickPos, reads that topic from the static wallList, copies
 * its title, role and ids into a new ChatMsg, and starts ChatActivity or OneToOneActivity with it
 * as the "chatMsg" extra. The listener keeps only the fragment, which it uses to build and start
 * intents, so wallList must still match what the adapter shows when the tap arrives.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.OneToOneActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.widget.waterfallmy.lib.internal.PLA_AdapterView;

/**
 * Opens a chat screen for the tapped waterfall item. The screen and the ChatMsg fields depend on
 * the item's is_group and is_creater values.
 */
class WallCardClickListener implements PLA_AdapterView.OnItemClickListener {

    /**
     * Used only through getActivity and getContext, so the fragment must be attached when a tap
     * arrives.
     */
    final FragmentTopicWallWaterFall wallFragment;

    WallCardClickListener(FragmentTopicWallWaterFall outer) {
        wallFragment = outer;
    }

    /**
     * Branch choice: an is_group of "1" takes the group case; otherwise an is_creater of "1" picks
     * OneToOneActivity and any other value picks ChatActivity. For example, is_group "0" with
     * is_creater "0" takes the last branch.
     */
    @Override
    public void onItemClick(PLA_AdapterView<?> plaAdapterView, View view, int position, long id) {
        // the list has a header row, so shift to the data index
        position -= 1;
        // The header shift has already been applied, so clickPos indexes wallList directly.
        FragmentTopicWallWaterFall.clickPos = position;
        LogUtil.e("position" + position);
        // Group items open ChatActivity with role_id and to_role_id fixed at "0". The topic id is
        // sent both as the ROOMID extra and inside chatMsg.
        if (FragmentTopicWallWaterFall.wallList.get(position).getIs_group().equals("1")) {
            // The group case is the only one that also sets the topic id as a separate ROOMID
            // extra.
            Intent intent = new Intent(wallFragment.getActivity(), ChatActivity.class);
            intent.putExtra("ROOMID", FragmentTopicWallWaterFall.wallList.get(position).getTopic_id());
            // All three branches fill title, nick_name, role_avatar (the s_0 image), topic_id,
            // topic_create_role_id and is_create the same way; only role_id, to_role_id and
            // other_nickname differ.
            ChatMsg chatMsg = new ChatMsg();
            LogUtil.e(FragmentTopicWallWaterFall.wallList.get(position).getIs_group() + " =wallList.get(position).getIsGroup()");
            chatMsg.is_group = FragmentTopicWallWaterFall.wallList.get(position).getIs_group();
            chatMsg.title = FragmentTopicWallWaterFall.wallList.get(position).getTitle();
            chatMsg.nick_name = FragmentTopicWallWaterFall.wallList.get(position).getRole().role_nickname;
            // getRole() and its role_avatar must be non-null here; a topic without them throws
            // before any screen opens.
            chatMsg.role_avatar = FragmentTopicWallWaterFall.wallList.get(position).getRole().role_avatar.getS_0();
            chatMsg.topic_id = FragmentTopicWallWaterFall.wallList.get(position).getTopic_id();
            chatMsg.role_id = "0";
            chatMsg.to_role_id = "0";
            // Taken from the topic itself, not from getRole(), in every branch.
            chatMsg.topic_create_role_id = FragmentTopicWallWaterFall.wallList.get(position).getRole_id();
            chatMsg.is_create = FragmentTopicWallWaterFall.wallList.get(position).is_creater;
            intent.putExtra("chatMsg", chatMsg);
            // Started from the Activity here, while the other two branches go through
            // getContext(); both resolve to the fragment's host.
            wallFragment.getActivity().startActivity(intent);
        } else {
            String myRoleID = FragmentTopicWallWaterFall.wallList.get(position).getRole().getRole_id();
            String postRole_id = FragmentTopicWallWaterFall.wallList.get(position).getRole_id();
            // The creator of a non-group topic goes to OneToOneActivity, with role_id and
            // to_role_id both taken from the item's role.
            if (FragmentTopicWallWaterFall.wallList.get(position).is_creater.equals("1")) {
                // The creator branch puts only chatMsg on the intent.
                Intent intent = new Intent(wallFragment.getActivity(), OneToOneActivity.class);
                ChatMsg chatMsg = new ChatMsg();
                chatMsg.is_group = FragmentTopicWallWaterFall.wallList.get(position).getIs_group();
                chatMsg.title = FragmentTopicWallWaterFall.wallList.get(position).getTitle();
                chatMsg.nick_name = FragmentTopicWallWaterFall.wallList.get(position).getRole().role_nickname;
                chatMsg.role_avatar = FragmentTopicWallWaterFall.wallList.get(position).getRole().role_avatar.getS_0();
                chatMsg.topic_id = FragmentTopicWallWaterFall.wallList.get(position).getTopic_id();
                chatMsg.role_id = FragmentTopicWallWaterFall.wallList.get(position).getRole().getRole_id();
                chatMsg.to_role_id = FragmentTopicWallWaterFall.wallList.get(position).getRole().getTo_role_id();
                chatMsg.topic_create_role_id = FragmentTopicWallWaterFall.wallList.get(position).getRole_id();
                chatMsg.is_create = FragmentTopicWallWaterFall.wallList.get(position).is_creater;
                intent.putExtra("chatMsg", chatMsg);
                wallFragment.getContext().startActivity(intent);
            } else {
                // Non-creators open ChatActivity with role_id fixed at "0". to_role_id and
                // other_nickname come from the item's role.
                Intent intent = new Intent(wallFragment.getActivity(), ChatActivity.class);
                ChatMsg chatMsg = new ChatMsg();
                chatMsg.is_group = FragmentTopicWallWaterFall.wallList.get(position).getIs_group();
                chatMsg.title = FragmentTopicWallWaterFall.wallList.get(position).getTitle();
                chatMsg.nick_name = FragmentTopicWallWaterFall.wallList.get(position).getRole().role_nickname;
                chatMsg.role_avatar = FragmentTopicWallWaterFall.wallList.get(position).getRole().role_avatar.getS_0();
                chatMsg.topic_id = FragmentTopicWallWaterFall.wallList.get(position).getTopic_id();
                // other_nickname is set only in this branch; the group and creator branches leave
                // it untouched.
                chatMsg.other_nickname = FragmentTopicWallWaterFall.wallList.get(position).getRole().getTo_role_nickname();
                chatMsg.role_id = "0";
                chatMsg.to_role_id = FragmentTopicWallWaterFall.wallList.get(position).getRole().getTo_role_id();
                chatMsg.topic_create_role_id = FragmentTopicWallWaterFall.wallList.get(position).getRole_id();
                chatMsg.is_create = FragmentTopicWallWaterFall.wallList.get(position).is_creater;
                intent.putExtra("chatMsg", chatMsg);
                wallFragment.getContext().startActivity(intent);
            }
        }
    }
}
