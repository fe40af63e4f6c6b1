/*
 * Loads and shrinks bitmaps. Content URIs and file paths are decoded in two passes: a bounds-only
 * pass reads the size, sampleSize picks a power-of-two step, and the second pass decodes the image
 * already reduced. Bitmaps already in memory are scaled by scaleToMax, keeping their aspect ratio.
 * getBitmapFromURL downloads with no size limit.
 */
package com.zalvelin.uu2me.util.bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片缩放工具
 */
public class BitmapUtiles {

	/**
	 * 读取相册或相机给的图片，长边缩到不超过maxSide（按2的倍数）
	 */
	public static Bitmap getThumbnail(Uri uri, int maxSide) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The stream is opened twice because the first decode consumes it. The bounds pass yields
		// no bitmap, only outWidth and outHeight.
		InputStream in = UU2MeApplication.context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inSampleSize = sampleSize(options, maxSide);
		options.inJustDecodeBounds = false;
		in = UU2MeApplication.context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}

	public static Bitmap maxBitmap250(Bitmap bitmap) {
		return scaleToMax(bitmap, 250);
	}

	public static Bitmap maxBitmap500(Bitmap bitmap) {
		return scaleToMax(bitmap, 500);
	}

	public static Bitmap maxBitmap2000(Bitmap bitmap) {
		return scaleToMax(bitmap, 2000);
	}

	/**
	 * 下载网络图片（在后台线程调用）；失败返回null
	 */
	public static Bitmap getBitmapFromURL(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// getInputStream throws an IOException on an HTTP error reply, which ends in the
			// logged null return.
			InputStream in = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			conn.disconnect();
			return bitmap;
		} catch (IOException e) {
			LogUtil.e("getBitmapFromURL " + url + ": " + e);
			return null;
		}
	}

	/**
	 * 读取本地图片，长边不超过1000像素
	 */
	public static Bitmap fitSizeImg(String path) {
		return decodeFile(path, 1000);
	}

	/**
	 * 读取本地图片用于上传，长边不超过2000像素
	 */
	public static Bitmap compressImage(String path) {
		return decodeFile(path, 2000);
	}

	/**
	 * Package-private so Bimp can reuse it; returns null when the file cannot be decoded.
	 */
	static Bitmap decodeFile(String path, int maxSide) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options, maxSide);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private static int sampleSize(BitmapFactory.Options options, int maxSide) {
		int sample = 1;
		// Doubles the step until the long side fits. For a 4032x3024 photo with maxSide 1000, the
		// sides checked are 4032, 2016, 1008 and then 504, so the sample is 8.
		while (Math.max(options.outWidth, options.outHeight) / sample > maxSide) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * 等比缩小到长边不超过max；本来就不大于max时原样返回
	 */
	private static Bitmap scaleToMax(Bitmap bitmap, int max) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		// When no scaling is needed the input instance itself is returned, so the input and the
		// result may be the same object.
		if (side <= max) {
			return bitmap;
		}
		// Both sides use the same max/side ratio in integer math: 1200x800 with max 500 gives
		// 500x333. Math.max keeps a very thin image at least 1px wide.
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() * max / side),
				Math.max(1, bitmap.getHeight() * max / side), true);
	}
}
