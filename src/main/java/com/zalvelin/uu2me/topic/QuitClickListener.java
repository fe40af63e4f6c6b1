/*
 * Shows a cancelable confirmation dialog on tap; confirming it calls the owner's quitTopic through
 * QuitConfirmDialog.
 */
package com.zalvelin.uu2me.topic;

import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

@SuppressWarnings("Convert2Diamond")
class QuitClickListener implements View.OnClickListener {
    final TopicDetailView owner;

    QuitClickListener(TopicDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog2 dialog = new QuitConfirmDialog(this, owner.context, "您确定要进行此操作吗？");
        // Pressing back or touching outside the dialog both close it.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
