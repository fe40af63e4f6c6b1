/*
 * Serializable notification payload naming a topic, roles, the other user and a group flag, plus
 * one s_150 string.
 */
package com.zalvelin.uu2me.beans;

import java.io.Serializable;

public class NotificationVo implements Serializable{

	public String topic_id;
	public String nickname;
	public String title;
	public String s_150;
	public String role_id;
	public String other_uid;
	public String other_nickname;
	public String is_create;
	public String to_role_id;
	public String is_group;
	
	public String topic_create_role_id;
}
