/*
 * Serializable topic and chat descriptor; with no serialVersionUID declared, Java derives one from
 * the class shape, so any field change alters it.
 */
package com.zalvelin.uu2me.beans;

import java.io.Serializable;

public class ChatMsg implements Serializable {
	public String topic_id;
	public String title;
	public String nick_name;
	public String role_avatar;
	public String other_nickname;
	public String other_uid;
	public String role_id;
	public String is_create;
	public String to_role_id;
	public String is_group;
	public String pic_800;
	
	public String topic_create_role_id;
}
