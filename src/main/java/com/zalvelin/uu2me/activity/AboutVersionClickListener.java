/*
 * Click handler for the version dialog on AboutUUActivity. It hides tv_news, passes versionUrl to
 * VersionService, starts that service and dismisses the dialog.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.newversin.VersionService;
import com.zalvelin.uu2me.widget.NewsVersionDialog;

class AboutVersionClickListener implements View.OnClickListener {

	final AboutUUActivity activity;
	final NewsVersionDialog dialog;
	final String versionUrl;
	
	AboutVersionClickListener(AboutUUActivity activity, String versionUrl, NewsVersionDialog dialog) {
		this.activity = activity;
		this.versionUrl = versionUrl;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {

		// 升级
		activity.tv_news.setVisibility(View.GONE);
		// Set before startService because the URL reaches VersionService through this static
		// field, not through the intent built below.
		VersionService.downloadUrl = this.versionUrl;
		activity.version_intent = new Intent(activity, VersionService.class);
		activity.startService(activity.version_intent);
		dialog.dismiss();
		
		
	}
	
	
}
