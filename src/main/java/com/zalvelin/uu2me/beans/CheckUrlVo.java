/*
 * Pairs a topic id with a topic URL through plain getters and setters; nothing is validated, so
 * nulls pass through.
 */
package com.zalvelin.uu2me.beans;

public class CheckUrlVo extends BaseVo {

	private String topic_url;
	private String topic_id;

	public String getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public String getTopic_url() {
		return topic_url;
	}
	public void setTopic_url(String topic_url) {
		this.topic_url = topic_url;
	}
	
}
