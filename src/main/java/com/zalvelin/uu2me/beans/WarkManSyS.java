/*
 * System push carrying topic, sender role, content and send time, all as strings.
 */
package com.zalvelin.uu2me.beans;

/**
 * 长连接推送的系统消息（3005，踢人等）
 */
public class WarkManSyS extends BaseBeans {

	public Data data;

	public class Data {
		public String topic_id;
		public String send_role_id;
		public String content;
		public String send_time;
	}
}
