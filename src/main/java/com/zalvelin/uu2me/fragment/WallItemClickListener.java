/*
 * Opens a chat for a tapped row of FragmentTopicWall's static wall list. It builds a ChatMsg from
 * the topic and its role and passes it as the "chatMsg" extra. The target depends on the topic:
 * group topics go to ChatActivity with a room id, topics whose role is the creator's go to
 * One2OneActivity, and all others go to ChatActivity with the other side's nickname. The position
 * indexes wallList directly, so the list must still match the rows on screen.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvelin.uu2me.activity.One2OneActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.util.LogUtil;

class WallItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FragmentTopicWall fragment;

  WallItemClickListener(FragmentTopicWall fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Is_group "1" marks a group topic. The topic id is also passed as "ROOMID", which only this
    // branch sends.
    if (FragmentTopicWall.wallList.get(position).getIs_group().equals("1"))
    {
      Intent intent = new Intent(this.fragment.getActivity(), ChatActivity.class);
      intent.putExtra("ROOMID", FragmentTopicWall.wallList.get(position).getTopic_id());
      ChatMsg msg = new ChatMsg();
      LogUtil.e(FragmentTopicWall.wallList.get(position).getIs_group() + " =wallList.get(position).getIsGroup()");
      msg.is_group = FragmentTopicWall.wallList.get(position).getIs_group();
      msg.title = FragmentTopicWall.wallList.get(position).getTitle();
      msg.nick_name = FragmentTopicWall.wallList.get(position).getRole().role_nickname;
      // The avatar sent is the role avatar's s_0 variant.
      msg.role_avatar = FragmentTopicWall.wallList.get(position).getRole().role_avatar.getS_0();
      msg.topic_id = FragmentTopicWall.wallList.get(position).getTopic_id();
      msg.role_id = FragmentTopicWall.wallList.get(position).getRole().getRole_id();
      // A group chat has no single counterpart, so to_role_id is "0" and not taken from the role.
      msg.to_role_id = "0";
      msg.topic_create_role_id = FragmentTopicWall.wallList.get(position).getRole_id();
      intent.putExtra("chatMsg", msg);
      this.fragment.getActivity().startActivity(intent);
      return;
    }
    // The topic role's id equals the topic's creator role id, meaning the viewer's role is the
    // creator's. This branch opens the one-to-one screen and sends the role's to_role_id.
    if (FragmentTopicWall.wallList.get(position).getRole().getRole_id().equals(FragmentTopicWall.wallList.get(position).getRole_id()))
    {
      Intent intent = new Intent(this.fragment.getActivity(), One2OneActivity.class);
      ChatMsg msg = new ChatMsg();
      msg.is_group = FragmentTopicWall.wallList.get(position).getIs_group();
      msg.title = FragmentTopicWall.wallList.get(position).getTitle();
      msg.nick_name = FragmentTopicWall.wallList.get(position).getRole().role_nickname;
      msg.role_avatar = FragmentTopicWall.wallList.get(position).getRole().role_avatar.getS_0();
      msg.topic_id = FragmentTopicWall.wallList.get(position).getTopic_id();
      msg.role_id = FragmentTopicWall.wallList.get(position).getRole().getRole_id();
      msg.to_role_id = FragmentTopicWall.wallList.get(position).getRole().getTo_role_id();
      msg.topic_create_role_id = FragmentTopicWall.wallList.get(position).getRole_id();
      intent.putExtra("chatMsg", msg);
      // Starts from the fragment's context, where the group branch uses the activity.
      this.fragment.getContext().startActivity(intent);
      return;
    }
    // Fallback for a non-group topic where the viewer is not the creator. It is the only branch
    // that sets other_nickname, from the role's to_role_nickname.
    Intent intent = new Intent(this.fragment.getActivity(), ChatActivity.class);
    ChatMsg msg = new ChatMsg();
    msg.is_group = FragmentTopicWall.wallList.get(position).getIs_group();
    msg.title = FragmentTopicWall.wallList.get(position).getTitle();
    msg.nick_name = FragmentTopicWall.wallList.get(position).getRole().role_nickname;
    msg.role_avatar = FragmentTopicWall.wallList.get(position).getRole().role_avatar.getS_0();
    msg.topic_id = FragmentTopicWall.wallList.get(position).getTopic_id();
    msg.other_nickname = FragmentTopicWall.wallList.get(position).getRole().getTo_role_nickname();
    msg.role_id = FragmentTopicWall.wallList.get(position).getRole().getRole_id();
    msg.to_role_id = FragmentTopicWall.wallList.get(position).getRole().getTo_role_id();
    msg.topic_create_role_id = FragmentTopicWall.wallList.get(position).getRole_id();
    intent.putExtra("chatMsg", msg);
    this.fragment.getContext().startActivity(intent);
  }
}
