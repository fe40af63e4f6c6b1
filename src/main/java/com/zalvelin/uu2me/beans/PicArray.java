/*
 * url starts as a fresh, empty Url, so it is non-null until reassigned.
 */
package com.zalvelin.uu2me.beans;

public class PicArray {

	public String pic_id;
	public String width;
	public String height;
	public Url url = new Url();

	public class Url {
		public String s_0;
		public String s_300;
		public String s_800;
		public String s_1200;
	}
}
