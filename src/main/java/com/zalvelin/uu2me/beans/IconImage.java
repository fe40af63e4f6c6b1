/*
 * Image-message response: content, time and id, plus full and small image entries.
 */
package com.zalvelin.uu2me.beans;

public class IconImage extends BaseBeans {

	public Data data;

	public class Data {

		public String content;
		public String ctime;
		public String mid;

		public RealImage real_image;

		public SmallImage small_image;

	}
	/**
	 * RealImage and SmallImage have identical fields yet are distinct types.
	 */
	public class RealImage {
		public String url;
		public String pic_id;
		public String width;
		public String height;
	}
	public class SmallImage {
		public String url;
		public String pic_id;
		public String width;
		public String height;
	}

}
