package com.zalvelin.uu2me.global;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zalvelin.uu2me.R;

/**
 * Universal Image Loader的显示参数
 */
public class ImageLoaderOptions {

	/**
	 * 一般图片：加载中、无地址、失败时显示image_loading
	 */
	public static DisplayImageOptions list_options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.image_loading).showImageForEmptyUri(R.drawable.image_loading)
			.showImageOnFail(R.drawable.image_loading).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * 圆角头像（半径28）
	 */
	public static DisplayImageOptions round_options28 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.defaul_thead_pic).showImageForEmptyUri(R.drawable.defaul_thead_pic)
			.showImageOnFail(R.drawable.defaul_thead_pic).cacheInMemory(true).cacheOnDisk(true)
			.displayer(new RoundedBitmapDisplayer(28)).build();

	/**
	 * 头像
	 */
	public static DisplayImageOptions list_optionsList = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.defaul_thead_pic).showImageForEmptyUri(R.drawable.defaul_thead_pic)
			.showImageOnFail(R.drawable.defaul_thead_pic).cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * 白底卡片上的图片：未加载时显示白色
	 */
	public static DisplayImageOptions list_options_default_white = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.color.white).showImageForEmptyUri(R.color.white).showImageOnFail(R.color.white)
			.cacheInMemory(true).cacheOnDisk(true).build();

	/**
	 * 大图浏览
	 */
	public static DisplayImageOptions pager_options = new DisplayImageOptions.Builder()
			.showImageOnFail(R.drawable.image_loading).cacheInMemory(true).cacheOnDisk(true).build();
}
