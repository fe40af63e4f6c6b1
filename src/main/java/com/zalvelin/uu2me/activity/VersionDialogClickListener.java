/*
 * Click handler that passes the version name, description and URL from the VersionNews given at
 * construction to showDialogs on the task's activity.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.beans.VersionNews;

class VersionDialogClickListener implements View.OnClickListener {
	final VersionNews news;
	final VersionCheckTask task;

	VersionDialogClickListener(VersionCheckTask versionCheckTask, VersionNews news) {
		task = versionCheckTask;
		this.news = news;
	}

	@Override
	public void onClick(View v) {
		task.activity.showDialogs(news.data.version_name,
				news.data.version_description, news.data.version_url);

	}
}
