/*
 * Click handler that logs a "pager_copy_url" analytics event, puts the page's shareUrl on the
 * system clipboard and shows a toast.
 */
package com.zalvelin.uu2me.topic;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zalvelin.uu2me.util.ToastUtil;

class CopyUrlClickListener implements View.OnClickListener {
    final TopicDetailView page;

    CopyUrlClickListener(TopicDetailView page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(page.activity, "pager_copy_url");
        ClipboardManager cmb = (ClipboardManager) page.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // shareUrl is the full chat URL stored by LoadTopicTask, not the shortened text shown in
        // topicUrlText.
        cmb.setText(page.shareUrl);
        ToastUtil.showToast("已复制到剪贴板");
    }
}
