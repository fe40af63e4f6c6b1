/*
 * Hands saving a bitmap as a JPEG file in the cache directory to ImageFileWriter and returns that
 * file.
 */
package com.zalvelin.uu2me.util.bitmaputil;

import android.graphics.Bitmap;

import com.zalvelin.uu2me.widget.ImageFileWriter;

import java.io.File;

public class FileUtils {

	/**
	 * The same job as ImageFileWriter.save.
	 */
	public static File saveBitmap(Bitmap bitmap, String name) {
		return ImageFileWriter.save(bitmap, name);
	}
}
