/*
 * Response listing a user's roles; each Data entry exposes its public fields both directly and
 * through accessors that read and write the same fields.
 */
package com.zalvelin.uu2me.beans;

import java.io.Serializable;
import java.util.List;

public class MyFigure extends BaseBeans {
	public List<Data> data;

	/**
	 * Inner class of a Serializable outer class, so serializing a Data also serializes its
	 * enclosing MyFigure.
	 */
	public class Data implements Serializable {
		public String role_id;
		public String uid;
		public String role_nickname;
		public String photo_id;
		public Avatar photo_url;
		public String is_forbid;
		public String topicnum;

		/**
		 * Accessor names differ from the fields: Rid maps to role_id, Nickname to role_nickname,
		 * Photoid to photo_id and Isforbid to is_forbid.
		 */
		public String getRid() {

			return role_id;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getNickname() {
			return role_nickname;
		}

		public void setNickname(String nickname) {
			this.role_nickname = nickname;
		}

		public String getPhotoid() {
			return photo_id;
		}

		public void setPhotoid(String photoid) {
			this.photo_id = photoid;
		}

		public String getIsforbid() {
			return is_forbid;
		}

		public void setIsforbid(String isforbid) {
			this.is_forbid = isforbid;
		}

		public String getTopicnum() {
			return topicnum;
		}

		public void setTopicnum(String topicnum) {
			this.topicnum = topicnum;
		}

		public void setRid(String rid) {
			this.role_id = rid;
		}

		public Avatar getPhoto_url() {
			return photo_url;
		}

		public void setPhoto_url(Avatar photo_url) {
			this.photo_url = photo_url;
		}
	}
}
