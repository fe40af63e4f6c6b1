/*
 * Writes a bitmap as a quality-100 JPEG into the external cache directory, or into the internal
 * cache when that is unavailable. saveBitmap and saveImageFile are aliases of save.
 */
package com.zalvelin.uu2me.widget;

import android.graphics.Bitmap;

import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片写成应用缓存目录里的JPEG文件并返回该文件；同名文件会被覆盖
 */
public class ImageFileWriter {

	public static File save(Bitmap bitmap, String name) {
		File dir = UU2MeApplication.context.getExternalCacheDir();
		// getExternalCacheDir returns null when external storage is not available.
		if (dir == null) {
			dir = UU2MeApplication.context.getCacheDir();
		}
		File file = new File(dir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			LogUtil.e("ImageFileWriter " + file + ": " + e);
		}
		return file;
	}

	public static File saveBitmap(Bitmap bitmap, String name) {
		return save(bitmap, name);
	}

	public static File saveImageFile(Bitmap bitmap, String name) {
		return save(bitmap, name);
	}
}
