/*
 * Started service that downloads the update package into the app's files directory as UU2Me.apk
 * with FinalHttp, while one ongoing notification shows a progress bar.
 */
package com.zalvelin.uu2me.newversin;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zalvelin.uu2me.R;

import net.tsz.afinal.FinalHttp;

import java.io.File;

/**
 * 概要：下载新版本的安装包。进度显示在通知栏，并由VersionDownloadCallback以广播"com.version.upgrade"
 * 发给VersionUpgradeActivity；下载完成后打开安装界面。
 */
public class VersionService extends Service {

	/** 广播里的状态：0 下载中，1 结束（完成或失败） */
	public static final String KEY_STATUS = "status";
	/** 广播里的进度（0-100） */
	public static final String KEY_PROGRESS = "progress";
	/** 安装包的下载地址，启动服务前设置 */
	public static String downloadUrl;

	NotificationManager notificationManager;
	/**
	 * The id never changes, so every updateProgress call replaces the same notification and cancel
	 * removes it.
	 */
	int notificationId = 1;
	private Notification.Builder builder;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Both the manager and the builder are set here, before updateProgress, which uses them;
		// calling updateProgress before any start command would hit nulls.
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(getString(R.string.app_name))
				.setContentText("正在下载新版本")
				.setOngoing(true);
		updateProgress(0);

		File apk = new File(getFilesDir(), "UU2Me.apk");
		// downloadUrl must already be set. Each start begins a new download to the same file.
		new FinalHttp().download(downloadUrl, apk.getPath(), new VersionDownloadCallback(this));
		// Not sticky: if the process is killed, the system does not restart the service, so an
		// interrupted download is not resumed.
		return START_NOT_STICKY;
	}

	/**
	 * 更新通知栏的进度条
	 */
	void updateProgress(int progress) {
		// The maximum is fixed at 100, so progress is a percentage; for example, 45 fills 45% of
		// the bar.
		builder.setProgress(100, progress, false);
		notificationManager.notify(notificationId, builder.build());
	}

	/**
	 * 下载完成：去掉进度通知，接着打开安装界面
	 */
	void onFileDownloaded(File file) {
		notificationManager.cancel(notificationId);
	}
}
