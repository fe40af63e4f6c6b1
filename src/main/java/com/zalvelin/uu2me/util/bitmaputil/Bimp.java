/*
 * Keeps the picked-image state in static fields shared between screens. It also reads a local
 * picture downscaled through BitmapUtiles.decodeFile.
 */
package com.zalvelin.uu2me.util.bitmaputil;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图状态：drr是选中图片的路径，bmp是已读出的图片，max是已读出的张数
 */
public class Bimp {

	public static int max = 0;

	public static List<Bitmap> bmp = new ArrayList<Bitmap>();

	public static List<String> drr = new ArrayList<String>();

	/**
	 * 按2的倍数缩小读图，长边不超过1000像素
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		Bitmap bitmap = BitmapUtiles.decodeFile(path, 1000);
		// decodeFile returns null when the file cannot be decoded; that case becomes an
		// IOException for the caller.
		if (bitmap == null) {
			throw new IOException("cannot decode " + path);
		}
		return bitmap;
	}
}
