/*
 * Report-topic button handler on the topic page. It reads only context and topicId from the owning
 * TopicDetailView and builds a fresh dialog on every tap.
 */
package com.zalvelin.uu2me.topic;

import android.view.View;

import com.zalvelin.uu2me.widget.ChatInformDialog;

class ReportTopicClickListener implements View.OnClickListener {
    final TopicDetailView owner;

    ReportTopicClickListener(TopicDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Opens a ChatInformDialog for this topic. It can be dismissed by back or an
        // outside touch.
        ChatInformDialog dialog = new ChatInformDialog(owner.context, owner.topicId);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
