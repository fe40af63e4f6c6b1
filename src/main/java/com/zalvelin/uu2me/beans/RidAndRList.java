/*
 * Response whose Data carries the current role id, nickname and photo, a list of Role entries, and
 * one topic's info.
 */
package com.zalvelin.uu2me.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class RidAndRList extends BaseBeans {

	public Data data;

	public class Data implements Serializable {

		public String role_id;
		public String nickname;
		public Avatar photo_url;
		public ArrayList<Role> role_list;

		public TopicListDataVo topic_info;

	}
	/**
	 * Role is an inner class of RidAndRList, not of Data.
	 */
	public class Role implements Serializable {
		public String uid;
		public String role_id;
		public String role_nickname;
		public String photo_id;
		public String is_forbid;
		public String topicnum;
		public Avatar photo_url;
		
	}

}
