/*
 * Confirmation dialog for leaving a topic: cancel only dismisses, while confirm calls quitTopic on
 * the activity held by the creating QuitTopicClickListener and then dismisses.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class QuitConfirmDialog extends ConfirmDialog2 {

    final QuitTopicClickListener listener;

    QuitConfirmDialog(QuitTopicClickListener listener, Context context, String msg) {
        super(context, msg);
        this.listener = listener;
    }

    @Override
    public void onCancel(View v) {
        dismiss();
    }

    @Override
    public void onConfirm(View v) {
        listener.activity.quitTopic();
        dismiss();
    }
}
