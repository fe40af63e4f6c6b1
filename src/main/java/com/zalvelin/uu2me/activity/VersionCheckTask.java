/*
 * Asks ApiClient for version news using AboutUUActivity's version, its versionCode as text and
 * channelName1, then updates the about screen with the answer. before returns checkVersion's
 * result, after hands its argument to showVersionNews, and exception does nothing.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.VersionNews;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class VersionCheckTask extends MyAsyncTask<Void, Void, VersionNews> {

    final AboutUUActivity activity;

    VersionCheckTask(AboutUUActivity activity, Context context, boolean isShowProgress) {
        super(context, isShowProgress);
        this.activity = activity;
    }

    @Override
    public VersionNews before(Void... params) {
        return checkVersion(params);
    }

    @Override
    public void after(VersionNews result) {
        showVersionNews(result);
    }

    @Override
    public void exception() {}

    public VersionNews checkVersion(Void... params) {
        return ApiClient.getInstance().getVersionNews(activity.version, activity.versionCode + "", activity.channelName1);
    }

    public void showVersionNews(VersionNews info) {
        // Only resCode 1 changes the screen. It shows the version name, makes tv_news visible, and
        // sets rl_about_uu_news to open VersionDialogClickListener with this task and the info.
        // Other codes leave the screen as it was.
        if (info.resCode == 1) {
            activity.tv_about_uu_news.setText(info.data.version_name);
            activity.tv_news.setVisibility(View.VISIBLE);
            activity.rl_about_uu_news.setOnClickListener(new VersionDialogClickListener(this, info));
        }
    }
}
