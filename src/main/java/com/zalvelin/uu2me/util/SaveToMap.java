package com.zalvelin.uu2me.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.zalvelin.uu2me.activity.TopicCreateOverActivity;
import com.zalvelin.uu2me.topic.TopicDetailView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a view's snapshot as a PNG in the UUtoMe folder of external storage, then asks the media
 * scanner to add it to the gallery.
 */
public class SaveToMap {

	//把View的截图保存到手机相册中
	public static void savepic(final Context context, final View view) {

		// 开子线程执行耗时操作
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				FileOutputStream fos = null;
				String url = null;
				// This runs outside the try, so a view with zero width or height makes
				// createBitmap throw and ends the thread with nothing saved.
				Bitmap bp = Bitmap.createBitmap(view.getWidth(),
						view.getHeight(), Bitmap.Config.ARGB_8888);
				try {

					view.setDrawingCacheEnabled(true);

					bp = view.getDrawingCache();

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				File dir = new File(Environment.getExternalStorageDirectory(),
						"UUtoMe");
				if (!dir.exists()) {
					dir.mkdir();
				}
				// File names come from the millisecond clock, so two saves in the same millisecond
				// share one file.
				String name = System.currentTimeMillis() + ".png";
				File file = new File(dir, name);
				// Only file errors are caught here; any other exception ends the thread before the
				// UI callback.
				try {
					fos = new FileOutputStream(file);

					bp.compress(Bitmap.CompressFormat.PNG, 100, fos);

					LogUtil.e("OK");

					// This is set only after compress returns. If the file cannot be opened or
					// written, url stays null and the scan broadcast below still goes out.
					url = file.toString();

					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// 刷新相册
				context.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + url)));

				// 回主线程
				CommonUtil.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// 重新显示Indicator布局和控制按钮布局
						ToastUtil.showToast("已保存到手机相册");

						TopicDetailView.visibleByDefault = true;

						if (TopicDetailView.indicatorGroup != null) {
							TopicDetailView.indicatorGroup.setVisibility(View.VISIBLE);
						}
						if (TopicCreateOverActivity.group != null) {
							TopicCreateOverActivity.group.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
		
		// 开启子线程
		thread.start();
	}

	/**
	 * This follows the same flow as savepic, but sets TopicCreateOverActivity.savepic instead of
	 * TopicDetailView.visibleByDefault.
	 */
	public static void savepicTopicCreateOver(final Context context,
			final View view) {

		// 开子线程执行耗时操作
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				FileOutputStream fos = null;
				String url = null;
				Bitmap bp = null;
				try {

					view.setDrawingCacheEnabled(true);

					bp = view.getDrawingCache();

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				File dir = new File(Environment.getExternalStorageDirectory(),
						"UUtoMe");
				if (!dir.exists()) {
					dir.mkdir();
				}
				String name = System.currentTimeMillis() + ".png";
				File file = new File(dir, name);
				try {
					fos = new FileOutputStream(file);

					if (fos == null)
						LogUtil.e("fos==null");

					if (bp == null)
						LogUtil.e("bp==null");

					bp.compress(Bitmap.CompressFormat.PNG, 100, fos);

					LogUtil.e("OK");

					url = file.toString();

					fos.flush();
					fos.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// 刷新相册
				context.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
								.parse("file://" + url)));

				// 回主线程
				CommonUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast("已保存到手机相册");

						TopicCreateOverActivity.savepic = true;

						// 重新显示Indicator布局和控制按钮布局
						if (TopicDetailView.indicatorGroup != null) {
							TopicDetailView.indicatorGroup.setVisibility(View.VISIBLE);
						}
						if (TopicCreateOverActivity.group != null) {
							TopicCreateOverActivity.group.setVisibility(View.VISIBLE);
						}
					}
				});
			}
		});
	
		// 开启子线程
		thread.start();
	}
}
