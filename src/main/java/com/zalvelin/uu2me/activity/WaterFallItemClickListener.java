/*
 * Opens ChatActivity for a tapped topic in the waterfall search list, building a ChatMsg from the
 * matching wallList entry. Group topics (is_group "1") also get a ROOMID extra and to_role_id "0".
 * Other topics split on whether the role's role_id equals the topic's role_id. Both of those
 * branches pass the role's to_role_id, and only the unequal branch fills other_nickname.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.widget.waterfallmy.lib.internal.PLA_AdapterView;

class WaterFallItemClickListener implements PLA_AdapterView.OnItemClickListener {
	
	final SearchTopicesWaterFallActivity activity;

	WaterFallItemClickListener(SearchTopicesWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
		
		// the list has a header view, so item positions start at 1
		position -= 1;
		
		// After the shift, a tap on the first topic (position 1) reads wallList index 0. Only the
		// exact string "1" counts as a group; any other value, including "0", takes the else
		// branch.
		if(activity.wallList.get(position).getIs_group().equals("1")){
			Intent intent = new Intent(activity, ChatActivity.class);
			intent.putExtra("ROOMID", activity.wallList.get(position).getTopic_id());
			ChatMsg msg = new ChatMsg();
			LogUtil.e(activity.wallList.get(position).getIs_group() + " =wallList.get(position).getIsGroup()");
			msg.is_group = activity.wallList.get(position).getIs_group();
			msg.title = activity.wallList.get(position).getTitle();
			// All three branches take nick_name from role_nickname and the avatar from
			// role_avatar's getS_0.
			msg.nick_name = activity.wallList.get(position).getRole().role_nickname;
			msg.role_avatar = activity.wallList.get(position).getRole().role_avatar.getS_0();
			msg.topic_id = activity.wallList.get(position).getTopic_id();
			msg.role_id = activity.wallList.get(position).getRole().getRole_id();
			// The group branch sends the fixed "0" instead of the role's to_role_id.
			msg.to_role_id = "0";
			msg.topic_create_role_id = activity.wallList.get(position).getRole_id();
			msg.is_create = activity.wallList.get(position).is_creater;
			intent.putExtra("chatMsg", msg);
			activity.startActivity(intent);
		}else{
			
			// Equal ids pick the first branch. The two non-group branches differ only in
			// other_nickname, which is set only when the ids differ.
			if(activity.wallList.get(position).getRole().getRole_id().equals(activity.wallList.get(position).getRole_id())){
				// Non-group topics add no ROOMID extra; the topic reaches ChatActivity only
				// through chatMsg.topic_id.
				Intent intent = new Intent(activity, ChatActivity.class);
				ChatMsg msg = new ChatMsg();
				msg.is_group = activity.wallList.get(position).getIs_group();
				msg.title = activity.wallList.get(position).getTitle();
				msg.nick_name = activity.wallList.get(position).getRole().role_nickname;
				msg.role_avatar = activity.wallList.get(position).getRole().role_avatar.getS_0();
				msg.topic_id = activity.wallList.get(position).getTopic_id();
				msg.role_id = activity.wallList.get(position).getRole().getRole_id();
				msg.to_role_id = activity.wallList.get(position).getRole().getTo_role_id();
				msg.topic_create_role_id = activity.wallList.get(position).getRole_id();
				msg.is_create = activity.wallList.get(position).is_creater;
				intent.putExtra("chatMsg", msg);
				activity.startActivity(intent);
			}else{
				Intent intent = new Intent(activity, ChatActivity.class);
				ChatMsg msg = new ChatMsg();
				msg.is_group = activity.wallList.get(position).getIs_group();
				msg.title = activity.wallList.get(position).getTitle();
				msg.nick_name = activity.wallList.get(position).getRole().role_nickname;
				msg.role_avatar = activity.wallList.get(position).getRole().role_avatar.getS_0();
				msg.topic_id = activity.wallList.get(position).getTopic_id();
				msg.other_nickname = activity.wallList.get(position).getRole().getTo_role_nickname();
				msg.role_id = activity.wallList.get(position).getRole().getRole_id();
				msg.to_role_id = activity.wallList.get(position).getRole().getTo_role_id();
				msg.topic_create_role_id = activity.wallList.get(position).getRole_id();
				msg.is_create = activity.wallList.get(position).is_creater;
				intent.putExtra("chatMsg", msg);
				activity.startActivity(intent);
			}
		}
		
	}
	
}
