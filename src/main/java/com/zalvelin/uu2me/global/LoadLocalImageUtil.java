/*
 * Shows a drawable resource in an ImageView through Universal Image Loader, using one shared
 * instance.
 */
package com.zalvelin.uu2me.global;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用Universal Image Loader显示本地图片
 */
public class LoadLocalImageUtil {

	private static final LoadLocalImageUtil instance = new LoadLocalImageUtil();

	public static LoadLocalImageUtil getInstance() {
		return instance;
	}

	public void displayFromDrawable(int resId, ImageView imageView) {
		ImageLoader.getInstance().displayImage("drawable://" + resId, imageView);
	}
}
