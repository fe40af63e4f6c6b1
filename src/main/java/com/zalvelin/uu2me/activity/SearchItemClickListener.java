/*
 * Opens ChatActivity for a tapped search result in SearchTopicesActivity. The wallList entry at
 * the clicked position supplies the ROOMID extra and every field of the ChatMsg sent as the
 * chatMsg extra.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchTopicesActivity activity;

	SearchItemClickListener(SearchTopicesActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(activity, ChatActivity.class);
		// position is used as the wallList index as-is, with no header offset.
		intent.putExtra("ROOMID", activity.wallList.get(position).getTopic_id());
		ChatMsg msg = new ChatMsg();
		msg.is_group = activity.wallList.get(position).getIs_group();
		msg.title = activity.wallList.get(position).getTitle();
		// nick_name comes from the role's to_role_nickname here, while WaterFallItemClickListener
		// uses role_nickname.
		msg.nick_name = activity.wallList.get(position).getRole().getTo_role_nickname();
		msg.topic_id = activity.wallList.get(position).getTopic_id();
		msg.role_id = activity.wallList.get(position).getRole().getRole_id();
		msg.to_role_id = activity.wallList.get(position).getRole().getTo_role_id();
		// topic_create_role_id takes the topic's own role_id, which is kept apart from the role
		// object's role_id set just above.
		msg.topic_create_role_id = activity.wallList.get(position).getRole_id();
		intent.putExtra("chatMsg", msg);
		activity.startActivity(intent);
	}
	
}
