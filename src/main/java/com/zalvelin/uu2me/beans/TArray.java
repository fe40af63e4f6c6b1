/*
 * Topic attachment on a message: title, description, topic id, group flag and a PicArrayT picture.
 */
package com.zalvelin.uu2me.beans;

public class TArray {
	public String title;
	public String description;
	public PicArrayT pic_array;
	public String topic_id;
	public String is_group;

}
