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
        // A status of "0" (a group) reports the creator, defaultStatus. topicStatus stays as it is:
        // quit and do-not-disturb use it as the local row's key.
        String toRoleId = "0".equals(owner.topicStatus) ? owner.defaultStatus : owner.topicStatus;
        QuickOptionDialog dialog = new QuickOptionDialog(owner.context, owner.userId, toRoleId);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
