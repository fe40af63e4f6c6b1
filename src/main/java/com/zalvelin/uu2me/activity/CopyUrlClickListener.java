/*
 * Copies the created topic's topicURL to the system clipboard and confirms with a toast.
 */
package com.zalvelin.uu2me.activity;

import android.text.ClipboardManager;
import android.view.View;

import com.zalvelin.uu2me.activity.base.BaseActivity;

class CopyUrlClickListener implements View.OnClickListener {
    private final TopicCreateOverActivity activity;

    CopyUrlClickListener(TopicCreateOverActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override public void onClick(View v) {
        // Uses the older android.text.ClipboardManager, which takes plain text through setText;
        // this is why the deprecation warning is suppressed.
        ClipboardManager copy = (ClipboardManager) activity.getSystemService(activity.CLIPBOARD_SERVICE);
        copy.setText(activity.topicURL);
        BaseActivity.showToast("已复制到剪贴板");
    }

}
