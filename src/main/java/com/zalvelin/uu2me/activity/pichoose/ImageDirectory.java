/*
 * Describes one scanned image folder: its path, a folder name derived from that path, its first
 * image path and its image count.
 */
package com.zalvelin.uu2me.activity.pichoose;

public class ImageDirectory {

	/**
	 * 图片的文件夹路径
	 */
	private String path;

	/**
	 * 第一张图片
	 */
	private String firstImagePath;

	/**
	 * 文件夹的名称
	 */
	private String folderName;

	/**
	 * 图片的数量
	 */
	private int imageCount;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
		int lastIndexOf = this.path.lastIndexOf("/");
		// The name runs from the last slash onward and keeps the slash, so /sdcard/DCIM/Camera
		// gives /Camera. It has no setter, so it changes only through setPath.
		this.folderName = this.path.substring(lastIndexOf);
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public String getFolderName() {
		return folderName;
	}

	public int getImageCount() {
		return imageCount;
	}

	public void setImageCount(int imageCount) {
		this.imageCount = imageCount;
	}

}
