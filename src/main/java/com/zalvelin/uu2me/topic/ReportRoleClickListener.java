/*
 * Opens the report-a-role dialog from the topic page, picking the role to report from the owner's
 * toRoleId and creatorRoleId and passing the topic id along.
 */
package com.zalvelin.uu2me.topic;

import android.view.View;

import com.zalvelin.uu2me.widget.QuickOptionDialog;

class ReportRoleClickListener implements View.OnClickListener {
    final TopicDetailView owner;

    ReportRoleClickListener(TopicDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A toRoleId of "0" (a group) reports the creator instead. toRoleId itself stays as it is:
        // quit and do-not-disturb use it as the local row's key.
        String reportedRoleId = "0".equals(owner.toRoleId) ? owner.creatorRoleId : owner.toRoleId;
        QuickOptionDialog dialog = new QuickOptionDialog(owner.context, owner.topicId, reportedRoleId);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog can be dismissed by back or by a touch outside it.
        dialog.show();
    }
}
