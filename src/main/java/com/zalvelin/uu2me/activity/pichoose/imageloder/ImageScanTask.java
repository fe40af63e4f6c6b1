/*
 * Background scan that PicChooseUp runs on a new thread. It queries the media store for JPEG and
 * PNG images ordered by modification date, and records each distinct parent folder once as an
 * ImageDirectory. It writes straight into the activity's fields (scannedDirs, dirs, totalCount,
 * maxImageCount, currentDir). It then posts a message so ImageLoadHandler shows the results.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.zalvelin.uu2me.activity.pichoose.ImageDirectory;

import java.io.File;

class ImageScanTask implements Runnable {
	final PicChooseUp activity;

	ImageScanTask(PicChooseUp activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = activity.getContentResolver();
		// 只查询jpeg和png的图片
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?",
				new String[] { "image/jpeg", "image/png" },
				MediaStore.Images.Media.DATE_MODIFIED);

		Log.e("TAG", mCursor.getCount() + "");

		/** currentImagePath 扫描第一张图片。。暂时没啥意思 */
		String currentImagePath = null;
		/** 遍历取出path 路径 */
		while (mCursor.moveToNext()) {
			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			Log.e("TAG", path);
			if (currentImagePath == null) {
				currentImagePath = path;
			}
			File parentFile = new File(path).getParentFile();
			// A path with no parent folder cannot be grouped, so that row is skipped.
			if (parentFile == null) {
				continue;
			}
			/** 取出父文件夹路径 */
			String dir_path = parentFile.getAbsolutePath();
			// 图片路径放入 分组 目录
			if (activity.scannedDirs.contains(dir_path)) {
				// The cursor returns one row per image, so scannedDirs keeps each folder from
				// being recorded more than once.
				continue;
			} else {
				activity.scannedDirs.add(dir_path);
				ImageDirectory imageDirectory = new ImageDirectory();
				imageDirectory.setPath(dir_path);
				imageDirectory
						.setFirstImagePath(path);
				// The count comes from listing the folder on disk through ImageFileFilter, not
				// from the cursor rows. A folder that cannot be listed is skipped.
				String[] images = parentFile.list(new ImageFileFilter());
				if (images == null) {
					continue;
				}
				int picSize = images.length;// 该文件夹图片数量
				// totalCount adds up the per-folder listings. With two folders of 5 and 8 files it
				// ends at 13.
				activity.totalCount += picSize;
				imageDirectory.setImageCount(picSize);
				activity.dirs.add(imageDirectory);
				// The folder with the most images becomes the first one shown. Because the test is
				// strictly greater, a tie keeps the folder met first.
				if (picSize > activity.maxImageCount) {
					activity.maxImageCount = picSize;
					activity.currentDir = parentFile;
				}
			}
		}
		mCursor.close();
		// The folder set is needed only for de-duplication during the scan, so it is dropped once
		// the scan ends.
		activity.scannedDirs = null;
		// ImageLoadHandler does not look at the message code; any message triggers its UI steps.
		activity.handler.sendEmptyMessage(0x110);
	}
}
