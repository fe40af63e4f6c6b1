/*
 * Response carrying a single TopicListDataVo.
 */
package com.zalvelin.uu2me.beans;

public class TopicUid extends BaseBeans {
	
	public TopicListDataVo data;

}
