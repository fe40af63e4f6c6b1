/*
 * Result of a topic lookup by URL: data adds a Topic to the URL fields it inherits, and Topic adds
 * creater_nickname to WallTopicDetailVo.
 */
package com.zalvelin.uu2me.beans;

/**
 * 按话题链接查话题的结果
 */
public class CheckUlrReturnVo extends BaseVo {

	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * topic_url and topic_id come from CheckUrlVo.
	 */
	public class Data extends CheckUrlVo {
		private Topic topic;

		public Topic getTopic() {
			return topic;
		}
	}

	public class Topic extends WallTopicDetailVo {
		public String creater_nickname;
	}
}
