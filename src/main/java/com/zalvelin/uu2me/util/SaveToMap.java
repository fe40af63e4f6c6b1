/*
 * Saves a snapshot of a View as a PNG file on a worker thread, then reports the result on the UI
 * thread. The snapshot comes from the view's drawing cache and is written into a "UUtoMe" folder
 * under external storage, named by the current time in milliseconds. Only after a successful write
 * is a media-scanner broadcast sent for the file. Back on the UI thread, each method shows a
 * success or failure toast, sets one static flag and sets the shared static layouts in
 * TopicDetailView and TopicCreateOverActivity to VISIBLE. Both methods follow this same path and
 * differ only in which flag they set.
 */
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

public class SaveToMap {

	//把View的截图保存到手机相册中
	public static void savepic(final Context context, final View view) {

		// 开子线程执行耗时操作
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				FileOutputStream fos = null;
				String url = null;
				Bitmap bp = Bitmap.createBitmap(view.getWidth(),
						view.getHeight(), Bitmap.Config.ARGB_8888);
				try {

					// Enabling the cache lets getDrawingCache build and return a bitmap of the
					// view's current contents.
					view.setDrawingCacheEnabled(true);

					bp = view.getDrawingCache();

				} catch (Exception e) {
					e.printStackTrace();
					// Returning here skips the UI-thread callback, so no toast appears and no
					// layout visibility changes.
					return;
				}

				File dir = new File(Environment.getExternalStorageDirectory(),
						"UUtoMe");
				if (!dir.exists()) {
					dir.mkdir();
				}
				// For example, a clock reading of 1000 ms gives the file "1000.png" inside UUtoMe.
				String name = System.currentTimeMillis() + ".png";
				File file = new File(dir, name);
				try {
					// If the folder could not be created, this throws FileNotFoundException, url
					// stays null and the failure toast is shown.
					fos = new FileOutputStream(file);

					// A null drawing cache, or a write that fails (compress then returns false),
					// saves nothing.
					if (bp == null || !bp.compress(Bitmap.CompressFormat.PNG, 100, fos))
						throw new IOException("not written: " + file);

					LogUtil.e("OK");

					fos.flush();
					fos.close();

					// Set only once the file is written and closed; it stays null on any failure.
					url = file.toString();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null)
							fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// This one flag chooses both whether the scan broadcast is sent and which toast
				// text appears; it is final so the UI Runnable can capture it.
				final boolean saved = url != null;

				// 刷新相册
				if (saved)
					context.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.parse("file://" + url)));

				// 回主线程
				CommonUtil.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// 重新显示Indicator布局和控制按钮布局
						ToastUtil.showToast(saved ? "已保存到手机相册" : "保存失败");

						// Static flag read elsewhere through TopicDetailView; only this method
						// sets it, and only after the save has finished.
						TopicDetailView.visibleByDefault = true;

						// Each static layout is shown only when its field is non-null, so the
						// callback still runs when either screen has no layout set.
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
	 * Same save-and-report flow as savepic, but this version sets TopicCreateOverActivity.savepic
	 * instead of TopicDetailView.visibleByDefault.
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

					// A null cache is turned into an IOException, so it takes the same failure
					// path as a failed compress.
					if (bp == null)
						throw new IOException("bp==null");

					if (!bp.compress(Bitmap.CompressFormat.PNG, 100, fos))
						throw new IOException("not written: " + file);

					LogUtil.e("OK");

					fos.flush();
					fos.close();

					url = file.toString();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (fos != null)
							fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				final boolean saved = url != null;

				// 刷新相册
				if (saved)
					context.sendBroadcast(new Intent(
							Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
									.parse("file://" + url)));

				// 回主线程
				CommonUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(saved ? "已保存到手机相册" : "保存失败");

						// Set whatever the outcome, so it means the save attempt is over, not that
						// it succeeded.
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
