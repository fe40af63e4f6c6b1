/*
 * Copies activity.topicURL, which LoadTopicDetailTask fills from the topic's chat URL, to the
 * clipboard through the android.text ClipboardManager and confirms with a toast.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.zalvelin.uu2me.activity.base.BaseActivity;

class CopyTopicUrlListener implements View.OnClickListener {

    final TopicDetailActivity activity;

    CopyTopicUrlListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(activity.topicURL);
        BaseActivity.showToast("已复制到剪贴板");
    }
}
