/*
 * Response carrying a list of TopicListDataVo entries.
 */
package com.zalvelin.uu2me.beans;

import java.util.ArrayList;

public class TopicList extends BaseBeans {

	public ArrayList<TopicListDataVo> data;

}
