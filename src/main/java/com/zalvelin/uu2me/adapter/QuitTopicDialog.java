package com.zalvelin.uu2me.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class QuitTopicDialog extends ConfirmDialog2 {
    final QuitTopicClickListener parent;
    QuitTopicDialog(QuitTopicClickListener parent, Context context, String content) {
        super(context, content);
        this.parent = parent;
    }
    @Override
    public void onConfirm(View v) {
        // Sends the user's own role in the topic (role_id), as the other quit paths do. The row
        // is looked up by the position kept from binding.
        parent.adapter.quitTopic(
                parent.adapter.topics.get(parent.position).topic_id
                , parent.adapter.topics.get(parent.position).role_id,
                parent.adapter.topics.get(parent.position).is_creater,
                parent.position);
        dismiss();
    }
    @Override
    public void onCancel(View v) {
        dismiss();
    }
}
