/*
 * Chat message pushed over the long connection, read through public fields; send_avatar, t_array
 * and pic_array are nested beans, and every scalar, send_time included, is a string.
 */
package com.zalvelin.uu2me.beans;

/**
 * 长连接推送的消息（resCode是消息类型，如3001文字、3002图片）
 */
public class WarkMan extends BaseBeans {

	public Data data;

	public class Data {
		public String topic_id;
		public String send_id;
		public String send_role_id;
		public String send_nick;
		public Avatar send_avatar;
		public String content;
		/**
		 * 秒
		 */
		public String send_time;
		public String message_id;
		public String is_group;
		public String is_creater;
		public String receive_id;
		public TArray t_array;
		public PicArray pic_array;
	}
}
