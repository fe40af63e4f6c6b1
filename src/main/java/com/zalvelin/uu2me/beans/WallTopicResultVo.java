/*
 * One page of topics: data holds topic_list plus page_total_num and total, both kept as strings,
 * so callers must parse them before doing page arithmetic.
 */
package com.zalvelin.uu2me.beans;

import java.util.ArrayList;

/**
 * 话题墙和搜索的一页结果
 */
public class WallTopicResultVo extends BaseVo {

	private Data data;

	public Data getData() {
		return data;
	}

	public class Data {
		private ArrayList<WallTopicDetailVo> topic_list;
		private String page_total_num;
		private String total;

		public ArrayList<WallTopicDetailVo> getTopic_list() {
			return topic_list;
		}

		public String getPage_total_num() {
			return page_total_num;
		}

		public String getTotal() {
			return total;
		}
	}
}
