/*
 * Topic detail response: one Data object holds topic ids, title, location strings, visibility and
 * chat settings, creator and role info, and a list of pictures. Data mixes private fields behind
 * accessors with public fields that are read directly. The nested types Role_photo, CreaterAvatar
 * and Url hold string sets keyed by a numeric suffix. Every accessor simply reads or writes its
 * field with no checks, so nulls and unparsed strings pass through unchanged.
 */
package com.zalvelin.uu2me.beans;

import java.util.ArrayList;

public class TopicDetailVo extends BaseVo {
	/**
	 * Null until set, so getData can return null.
	 */
	private Data data;
	
	
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Same four slots as Role_photo, but with public fields and no accessors.
	 */
	public class CreaterAvatar {
		public String s_0;
		public String s_250;
		public String s_150;
		public String s_50;
	}

	/**
	 * Inner class: a Data instance holds a reference to its enclosing TopicDetailVo and needs one
	 * to be created.
	 */
	public class Data {
		private String category_id;
		private String create_id;
		private String wall_id;
		private String title;
		/**
		 * lat and lng are kept as strings; nothing here parses them.
		 */
		private String lat;
		private String lng;
		private String is_public;
		private String bg_color;
		private String chat_url;
		private String is_disturb;
		private String role_id;
		private String topic_desc;
		private String allow_join;
		private String is_group;
		/**
		 * Null until set; its type is TopicDetailVo.Role_photo, not Avatar.
		 */
		private Role_photo role_photo;
		/**
		 * The field and its element type are both named pic_array; Java tells them apart by
		 * context. The list is null until set.
		 */
		private ArrayList<pic_array> pic_array;
		/**
		 * These public fields have no accessors and are read and written directly.
		 */
		public String topic_id;
		public String is_creater;
		public String status;
		public String wall_title;
		public String nickname;
		public String creater_nickname;
		public CreaterAvatar creater_avatar;
		/**
		 * Private with accessors further down, unlike the public nickname fields above.
		 */
		private String role_name;
		public String getTopic_desc() {
			return topic_desc;
		}

		public void setTopic_desc(String topic_desc) {
			this.topic_desc = topic_desc;
		}

		public String getCategory_id() {
			return category_id;
		}

		public void setCategory_id(String category_id) {
			this.category_id = category_id;
		}

		public String getCreate_id() {
			return create_id;
		}

		public void setCreate_id(String create_id) {
			this.create_id = create_id;
		}

		public String getWall_id() {
			return wall_id;
		}

		public void setWall_id(String wall_id) {
			this.wall_id = wall_id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getLat() {
			return lat;
		}

		public void setLat(String lat) {
			this.lat = lat;
		}

		public String getLng() {
			return lng;
		}

		public void setLng(String lng) {
			this.lng = lng;
		}

		public String getIs_public() {
			return is_public;
		}

		public void setIs_public(String is_public) {
			this.is_public = is_public;
		}

		public String getBg_color() {
			return bg_color;
		}

		public void setBg_color(String bg_color) {
			this.bg_color = bg_color;
		}

		public String getChat_url() {
			return chat_url;
		}

		public void setChat_url(String chat_url) {
			this.chat_url = chat_url;
		}

		public String getRole_name() {
			return role_name;
		}

		public void setRole_name(String role_name) {
			this.role_name = role_name;
		}

		public String getRole_id() {
			return role_id;
		}

		public void setRole_id(String role_id) {
			this.role_id = role_id;
		}

		public String getIs_disturb() {
			return is_disturb;
		}

		public void setIs_disturb(String is_disturb) {
			this.is_disturb = is_disturb;
		}

		public String getAllow_join() {
			return allow_join;
		}

		public void setAllow_join(String allow_join) {
			this.allow_join = allow_join;
		}

		public String getIs_group() {
			return is_group;
		}

		public void setIs_group(String is_group) {
			this.is_group = is_group;
		}

		public Role_photo getRole_photo() {
			return role_photo;
		}

		public void setRole_photo(Role_photo role_photo) {
			this.role_photo = role_photo;
		}

		/**
		 * Returns the stored list itself, so changes made through it alter this Data.
		 */
		public ArrayList<pic_array> getPic_array() {
			return pic_array;
		}

		public void setPic_array(ArrayList<pic_array> pic_array) {
			this.pic_array = pic_array;
		}

		/**
		 * Inner class of Data, so each pic_array instance references a Data, which in turn
		 * references a TopicDetailVo.
		 */
		public class pic_array {
			private String width;
			private String height;
			private String pic_id;
			/**
			 * Refers to TopicDetailVo.Url, the outer member class with five size slots.
			 */
			private Url url;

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
	}

	/**
	 * Four slots matching Avatar's suffixes, kept private behind accessors.
	 */
	public class Role_photo {
		private String s_50;
		private String s_150;
		private String s_250;
		private String s_0;
		public String getS_50() {
			return s_50;
		}

		public void setS_50(String s_50) {
			this.s_50 = s_50;
		}

		public String getS_150() {
			return s_150;
		}

		public void setS_150(String s_150) {
			this.s_150 = s_150;
		}

		public String getS_250() {
			return s_250;
		}

		public void setS_250(String s_250) {
			this.s_250 = s_250;
		}

		public String getS_0() {
			return s_0;
		}

		public void setS_0(String s_0) {
			this.s_0 = s_0;
		}
	}

	/**
	 * Adds s_300, s_800 and s_1200 to s_0 and s_50; WallTopicDetailVo.Url has no s_50.
	 */
	public class Url {
		private String s_50;
		private String s_300;
		private String s_800;
		private String s_1200;
		private String s_0;
		public String getS_50() {
			return s_50;
		}

		public void setS_50(String s_50) {
			this.s_50 = s_50;
		}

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
}
