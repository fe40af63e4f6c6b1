/*
 * Confirmation dialog whose confirm button quits the owning view's topic and whose cancel button
 * only closes the dialog.
 */
package com.zalvelin.uu2me.topic;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

@SuppressWarnings("Convert2Diamond")
class QuitConfirmDialog extends ConfirmDialog2 {
    final QuitClickListener owner;

    QuitConfirmDialog(QuitClickListener owner, Context context, String message) {
        super(context, message);
        this.owner = owner;
    }

    @Override
    public void onConfirm(View v) {
        // Reaches the view through the listener, which holds the TopicDetailView.
        owner.owner.quitTopic();
        this.dismiss();
    }

    @Override
    public void onCancel(View v) {
        this.dismiss();
    }
}
