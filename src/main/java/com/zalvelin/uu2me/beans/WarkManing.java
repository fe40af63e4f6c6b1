/*
 * Typing notice that carries only the id of the topic concerned.
 */
package com.zalvelin.uu2me.beans;

/**
 * 长连接推送的“正在输入”（3008）
 */
public class WarkManing extends BaseBeans {

	public Data data;

	public class Data {
		public String topic_id;
	}
}
