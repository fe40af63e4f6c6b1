/*
 * Serializable chat message record: sender, icon sources, text or image content, time, size and
 * status flags, with both Bitmaps kept out of the serialized form.
 */
package com.zalvelin.uu2me.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ChatInfo implements Serializable {

	/**
	 * The fixed UID keeps previously serialized instances readable as long as the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = -6240488099748291325L;

	public String send_id;

	public int isBitMap = 0;

	public int iconFromResId;

	public String icon;

	public String iconFromUrl;

	public String iconFromUrlBit;

	public String is_creater;

	public String content;

	public int isImage;

	public String imageUrl;
	
	public String imageUrlBit;

	public String time;

	public TArray is_t_array;

	public int fromOrTo;

	public String roleId;

	public int isLoading;

	// Bitmap不可序列化，序列化时不写入
	public transient Bitmap file;
	
	public transient Bitmap bitmap;
	
	public int errorMag;
	
	public String imgHeight;
	public String imgWidth;
	
	public String name;
	/**
	 * 0 普通消息，1为系统提示
	 */
	public int isSystem = 0;
	
	public String is_tvKick;
	
	/**
	 * Starts as an empty string rather than null, unlike the other strings here.
	 */
	public String is_3000 = "";
	
	public String is_group;
	
	public String message_id;
	
	@Override
	public String toString() {
		return "ChatInfoEntity [iconFromResId=" + iconFromResId
				+ ", iconFromUrl=" + iconFromUrl + ", content=" + content
				+ ", time=" + time + ", fromOrTo=" + fromOrTo + "]";
	}

}
