/*
 * prepare makes the file world-readable and stores in the static prepared flag whether that
 * worked; getInstallIntent points an ACTION_VIEW intent at the file with the package-archive MIME
 * type.
 */
package com.zalvelin.uu2me.newversin;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 概要：安装下载好的安装包。安装包在应用的私有目录里，安装程序要能读到它，所以先prepare。
 */
class InstallUtil {

	private static boolean prepared;

	static boolean isPrepared() {
		return prepared;
	}

	/**
	 * 让安装程序可以读取安装包
	 */
	static void prepare(String path) {
		prepared = new File(path).setReadable(true, false);
	}

	static Intent getInstallIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		return intent;
	}
}
