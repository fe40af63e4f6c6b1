/*
 * One topic row: ids, title, flags, unread count, latest-message fields, and three Avatar sets for
 * the group, the role and the other party.
 */
package com.zalvelin.uu2me.beans;

public class TopicListDataVo extends BaseVo {
	public String topic_id;
	public String topic_title;
	public String status;
	public String is_group;
	public String is_public;
	public String creater_role_id;
	public Avatar group_avatars;
	/**
	 * Named is_distrub here, while TopicDetailVo.Data uses is_disturb; the two names are distinct
	 * keys.
	 */
	public String is_distrub;
	public String is_hide;
	public String send_time;
	/**
	 * A string, so any numeric use needs parsing.
	 */
	public String unread_num;
	public String role_id;
	public String role_nickname;
	public Avatar role_avatar;

	public String other_nickname;

	public String is_at;

	public String other_rold_id;
	public Avatar other_photo_url;
	public String message_content;
	public String message_id;
	public String message_type;
	public String message_role_id;
	public String message_role_nickname;
	public String is_kicked_out;
	public String is_creater;
}
