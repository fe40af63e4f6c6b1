package com.zalvelin.uu2me.topic;

import android.view.View;

import com.zalvelin.uu2me.widget.QuickOptionDialog;

class InviteClickListener implements View.OnClickListener {
    final TopicDetailView owner;

    InviteClickListener(TopicDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A status of "0" is replaced by defaultStatus on the owner itself. The change persists
        // for later taps and for JoinTopicTask's database delete.
        if ("0".equals(owner.topicStatus)) {
            owner.topicStatus = owner.defaultStatus;
        }
        QuickOptionDialog dialog = new QuickOptionDialog(owner.context, owner.userId, owner.topicStatus);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
