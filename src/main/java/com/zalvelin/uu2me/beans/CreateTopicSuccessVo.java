/*
 * Wraps a WallTopicDetailVo behind a getter and a setter.
 */
package com.zalvelin.uu2me.beans;

public class CreateTopicSuccessVo extends BaseVo {
	private WallTopicDetailVo data;
	
	public WallTopicDetailVo getData() {
		return data;
	}
	public void setData(WallTopicDetailVo data) {
		this.data = data;
	}
}
