/*
 * On click, recomputes activity.is_owner by comparing role_id with topic_create_role_id, then
 * shows a cancelable QuitConfirmDialog asking the user to confirm.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class QuitTopicClickListener implements View.OnClickListener {

    final TopicDetailActivity activity;

    QuitTopicClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // is_owner is set here, before the dialog opens, and replaces the value
        // LoadTopicDetailTask derived from the creator uid.
        if (activity.role_id.equals(activity.topic_create_role_id)) {
            activity.is_owner = "1";
        } else {
            activity.is_owner = "0";
        }
        ConfirmDialog2 dialog = new QuitConfirmDialog(this, activity, "您确定要进行此操作吗？");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
