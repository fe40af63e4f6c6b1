/*
 * Resolves a scanned url into a chat screen. before runs fetchTopic, and after casts its argument
 * to CheckUlrReturnVo and passes it to openTopicChat, which picks one of three screens from
 * is_group and is_creater or reports the url through onCheckFailed. A group topic opens
 * ChatActivity and leaves CaptureActivity open. A non-group topic opens ChatActivity or
 * One2OneActivity and then finishes CaptureActivity.
 */
package com.zalvelin.uu2me.zxing;

import android.content.Context;
import android.content.Intent;

import com.zalvelin.uu2me.activity.One2OneActivity;
import com.zalvelin.uu2me.activity.chat.ChatActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.CheckUlrReturnVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Looks up the scanned url through ApiClient.checkUrl and opens the matching chat screen, or
 * reports the url to onCheckFailed.
 */
class TopicLookupTask extends MyAsyncTask {
	
	final CaptureActivity activity;
	
	final String url;
	
	TopicLookupTask(CaptureActivity cap, Context context, boolean show_dialog, String url){
		super(context, show_dialog);
		this.activity = cap;
		this.url = url;
	}

	@Override
	public void after(Object result) {
		// The argument must be a non-null CheckUlrReturnVo: another type throws ClassCastException
		// here, and null throws NullPointerException at the getResCode call.
		this.openTopicChat((CheckUlrReturnVo) result);
	
	}

	@Override
	public Object before(Object[] objects) {
		return this.fetchTopic((Void[]) objects);
	}

	@Override
	public void exception() {
		
	}

	
	/**
	 * The params are ignored; only url is sent.
	 */
	public CheckUlrReturnVo fetchTopic(Void... params) {
		return ApiClient.getInstance().checkUrl(this.url);
	}

	public void openTopicChat(CheckUlrReturnVo result) {
		if (1 == result.getResCode()) {
			// equals is called on is_group itself, so a null is_group throws here; only the exact
			// value "1" counts as a group.
			if (result.getData().getTopic().getIs_group().equals("1")) {
				Intent i = new Intent(this.activity, ChatActivity.class);
				i.putExtra("ROOMID", result.getData().getTopic_id());
				ChatMsg chatMsg = new ChatMsg();
				LogUtil.e(result.getData().getTopic().getIs_group() + " =result.getIsGroup()");
				
				// Group chats take the user's nickname from role_nickname, while both non-group
				// paths below use getTo_role_nickname.
				chatMsg.is_group = (result.getData().getTopic().getIs_group());// 是否为群组
				chatMsg.title = (result.getData().getTopic().getTitle());// 群组名
				// 进入话题时设置自己的昵称
				chatMsg.nick_name = (result.getData().getTopic().getRole().role_nickname);// 角色名
				chatMsg.topic_id = (result.getData().getTopic_id());// 话题id
				
				// 传递 role_id 和 to_role_id
				chatMsg.role_id = (result.getData().getTopic().getRole().getRole_id());// role_id
				chatMsg.to_role_id = (result.getData().getTopic().getRole().getTo_role_id());// to_role_id

				chatMsg.topic_create_role_id = (result.getData().getTopic().getRole_id()); // 话题创建者的roleid

				chatMsg.is_create = result.getData().getTopic().is_creater;

				i.putExtra("chatMsg", chatMsg);
				this.activity.startActivity(i);
			} else {
				// "0".equals tolerates a null is_creater, which falls through to One2OneActivity.
				// For example, is_group "0" with is_creater "0" opens ChatActivity, while
				// is_creater "1" or null opens One2OneActivity.
				if("0".equals(result.getData().getTopic().is_creater)){
					Intent i = new Intent(this.activity, ChatActivity.class);
					i.putExtra("ROOMID", result.getData().getTopic_id());
					LogUtil.e("XXXXXXXXXXXXXXXXXX");
					ChatMsg chatMsg = new ChatMsg();
					LogUtil.e(result.getData().getTopic().getIs_group() + " =result.getIsGroup()");
					
					chatMsg.is_group = (result.getData().getTopic().getIs_group());// 是否为群组
					chatMsg.title = (result.getData().getTopic().getTitle());// 群组名
					// other_nickname, the creator's nickname, is set only on this path.
					chatMsg.other_nickname = (result.getData().getTopic().creater_nickname); //对方昵称，一对一的时候用到
					LogUtil.e("chatMsg.title"+chatMsg.title);
					// 进入话题时设置自己的昵称
					chatMsg.nick_name = (result.getData().getTopic().getRole().getTo_role_nickname());// 角色名
					chatMsg.topic_id = (result.getData().getTopic_id());// 话题id
					
					// 传递 role_id 和 to_role_id
					chatMsg.role_id = (result.getData().getTopic().getRole().getRole_id());// role_id
					chatMsg.to_role_id = (result.getData().getTopic().getRole().getTo_role_id());// to_role_id

					chatMsg.topic_create_role_id = (result.getData().getTopic().getRole_id()); // 话题创建者的roleid

					chatMsg.is_create = result.getData().getTopic().is_creater;

					i.putExtra("chatMsg", chatMsg);
					this.activity.startActivity(i);
				}else{
					// Unlike the ChatActivity paths, this intent carries no ROOMID extra.
					Intent i = new Intent(this.activity, One2OneActivity.class);
					ChatMsg chatMsg = new ChatMsg();
					chatMsg.is_group = (result.getData().getTopic().getIs_group());// 是否为群组
					chatMsg.title = (result.getData().getTopic().getTitle());// 群组名
					// 进入话题时设置自己的昵称
					chatMsg.nick_name = (result.getData().getTopic().getRole().getTo_role_nickname());// 角色名
					
					// Here topic_id comes from the topic object, while the other two paths read it
					// from the data object.
					chatMsg.topic_id = (result.getData().getTopic().getTopic_id());// 话题id
					chatMsg.role_id = (result.getData().getTopic().getRole().getRole_id());// role_id
					chatMsg.to_role_id = (result.getData().getTopic().getRole().getTo_role_id());// to_role_id
					chatMsg.topic_create_role_id = (result.getData().getTopic().getRole_id());

					chatMsg.is_create = result.getData().getTopic().is_creater;
					
					i.putExtra("chatMsg", chatMsg);
					this.activity.startActivity(i);
				}
				// Runs after either non-group screen is started, so the scanner closes; the group
				// path does not reach this call.
				this.activity.finish();
			}

		} else {
			// Any resCode other than 1 sends the original url to onCheckFailed, and no screen is
			// opened.
			this.activity.onCheckFailed(this.url);
		}
	}
	
	
}
