/*
 * One message entry: id (in the field messge_id), type, send time, text, sender and role details,
 * and optional picture and topic attachments.
 */
package com.zalvelin.uu2me.beans;

public class MessageListDataVo extends BaseVo {
	public String messge_id;
	public String type;
	public String photo_id;
	public String send_time;
	public PicArray pic_array;
	public TArray t_array;
	public Avatar role_avatar;
	public String role_id;
	public String role_nickname;
	public String send_id;
	public String content;
	public String is_creater;
	
}
