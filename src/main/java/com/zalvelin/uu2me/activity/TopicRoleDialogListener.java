/*
 * Opens a cancelable QuickOptionDialog for the activity's topic_id and to_role_id.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.widget.QuickOptionDialog;

class TopicRoleDialogListener implements View.OnClickListener {

    final TopicDetailActivity activity;

    TopicRoleDialogListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A to_role_id of "0" is replaced by the creator's role id, and the replacement stays in
        // the activity field for later requests.
        if ("0".equals(activity.to_role_id)) {
            activity.to_role_id = activity.topic_create_role_id;
        }
        QuickOptionDialog dialog = new QuickOptionDialog(activity, activity.topic_id, activity.to_role_id);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
