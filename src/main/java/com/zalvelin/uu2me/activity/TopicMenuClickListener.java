/*
 * Shows a ChatInformDialog built from the detail activity and its topic_id. The dialog can be
 * dismissed with Back or by touching outside it.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.widget.ChatInformDialog;

class TopicMenuClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;

    TopicMenuClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        ChatInformDialog informDialog = new ChatInformDialog(activity, activity.topic_id);
        informDialog.setCancelable(true);
        informDialog.setCanceledOnTouchOutside(true);
        informDialog.show();
    }
}
