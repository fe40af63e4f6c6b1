/*
 * Topic record that CreateTopicSuccessVo wraps: topic, wall, role and category ids, title, time,
 * visibility and status flags, chat URL, description, colour, a Role and a picture list. Fields
 * are private behind getters and setters that read and write them with no checks, except
 * is_creater, which is public and has no accessors. Each picVo entry points to a Url of four size
 * strings, and Role points to a Role_avatar of four more.
 */
package com.zalvelin.uu2me.beans;

import java.util.ArrayList;

public class WallTopicDetailVo extends BaseVo {
	/**
	 * Starts as an empty list, so getPic_array is non-null unless setPic_array is given null.
	 */
	private ArrayList<picVo> pic_array = new ArrayList<WallTopicDetailVo.picVo>();
	private String topic_id;
	private String title;
	private String wall_id;
	private String create_id;
	private String role_id;
	private String category_id;
	private String ctime;
	private String is_public;
	private String is_group;
	/**
	 * Null until setRole is called.
	 */
	private Role role;
	private String status;
	private String chat_url;
	private String topic_desc;
	private String bg_color;
	
	public String is_creater;
	
	/**
	 * Stored as given; no colour format is checked.
	 */
	public String getBg_color() {
		return bg_color;
	}
	public void setBg_color(String bg_color) {
		this.bg_color = bg_color;
	}
	public String getTopic_desc() {
		return topic_desc;
	}
	public void setTopic_desc(String topic_desc) {
		this.topic_desc = topic_desc;
	}
	public Role getRole() {
		return role;
	}
	public void setRole(Role role) {
		this.role = role;
	}
	public String getTopic_id() {
		return topic_id;
	}
	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getWall_id() {
		return wall_id;
	}
	public void setWall_id(String wall_id) {
		this.wall_id = wall_id;
	}
	public String getIs_public() {
		return is_public;
	}
	public void setIs_public(String is_public) {
		this.is_public = is_public;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCreate_id() {
		return create_id;
	}
	public void setCreate_id(String create_id) {
		this.create_id = create_id;
	}
	public String getRole_id() {
		return role_id;
	}
	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	/**
	 * ctime is a string; nothing here parses it.
	 */
	public String getCtime() {
		return ctime;
	}
	public void setCtime(String ctime) {
		this.ctime = ctime;
	}
	public String getIs_group() {
		return is_group;
	}
	public void setIs_group(String is_group) {
		this.is_group = is_group;
	}
	public String getChat_url() {
		return chat_url;
	}
	public void setChat_url(String chat_url) {
		this.chat_url = chat_url;
	}
	/**
	 * Returns the stored list itself, not a copy; adding to it changes this object.
	 */
	public ArrayList<picVo> getPic_array() {
		return pic_array;
	}
	/**
	 * Replaces the reference, so later changes to the caller's list show here too.
	 */
	public void setPic_array(ArrayList<picVo> pic_array) {
		this.pic_array = pic_array;
	}


	/**
	 * Inner class with a lowercase name; each instance references its enclosing WallTopicDetailVo,
	 * so one must exist to create it.
	 */
	public class picVo {
		/**
		 * WallTopicDetailVo.Url, which lacks the s_50 slot found in TopicDetailVo.Url.
		 */
		private Url url;
		private String width;
		private String height;
		private String pic_id;
		public Url getUrl() {
			return url;
		}

		public void setUrl(Url url) {
			this.url = url;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public String getPic_id() {
			return pic_id;
		}

		public void setPic_id(String pic_id) {
			this.pic_id = pic_id;
		}
		
	}
	
	/**
	 * Four size strings; all start null.
	 */
	public class Url {
		private String s_300;
		private String s_800;
		private String s_1200;
		private String s_0;
		public String getS_300() {
			return s_300;
		}

		public void setS_300(String s_300) {
			this.s_300 = s_300;
		}

		public String getS_800() {
			return s_800;
		}

		public void setS_800(String s_800) {
			this.s_800 = s_800;
		}

		public String getS_1200() {
			return s_1200;
		}

		public void setS_1200(String s_1200) {
			this.s_1200 = s_1200;
		}

		public String getS_0() {
			return s_0;
		}

		public void setS_0(String s_0) {
			this.s_0 = s_0;
		}
	}
	
	/**
	 * role_avatar and role_nickname are public; role_avatar also has accessors, so both routes
	 * reach the same field, while role_nickname has none.
	 */
	public class Role {
		private String role_id;
		private String topic_id;
		private String to_role_id;
		/**
		 * Holds a second role id and nickname beside role_id; both start null.
		 */
		private String to_role_nickname;
		public Role_avatar role_avatar;
		public String role_nickname;
		private String uid;

		public String getTo_role_nickname() {
			return to_role_nickname;
		}

		public void setTo_role_nickname(String to_role_nickname) {
			this.to_role_nickname = to_role_nickname;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public String getRole_id() {
			return role_id;
		}

		public void setRole_id(String role_id) {
			this.role_id = role_id;
		}

		public String getTopic_id() {
			return topic_id;
		}

		public void setTopic_id(String topic_id) {
			this.topic_id = topic_id;
		}

		public String getTo_role_id() {
			return to_role_id;
		}

		public void setTo_role_id(String to_role_id) {
			this.to_role_id = to_role_id;
		}

		public Role_avatar getRole_avatar() {
			return role_avatar;
		}

		public void setRole_avatar(Role_avatar role_avatar) {
			this.role_avatar = role_avatar;
		}
	}

	/**
	 * Same four suffix slots as Avatar, but private behind accessors and a separate type.
	 */
	public class Role_avatar {
		private String s_150;
		private String s_250;
		private String s_0;
		private String s_50;

		public String getS_0() {
			return s_0;
		}

		public void setS_0(String s_0) {
			this.s_0 = s_0;
		}

		public String getS_250() {
			return s_250;
		}

		public void setS_250(String s_250) {
			this.s_250 = s_250;
		}

		public String getS_150() {
			return s_150;
		}

		public void setS_150(String s_150) {
			this.s_150 = s_150;
		}

		public String getS_50() {
			return s_50;
		}

		public void setS_50(String s_50) {
			this.s_50 = s_50;
		}
	}
}
