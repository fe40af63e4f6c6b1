/*
 * Confirmation dialog used by QuitDialogClickListener: confirm finishes the listener's activity
 * and closes the dialog, while cancel only closes the dialog.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog;

class QuitDialog extends ConfirmDialog {
    final QuitDialogClickListener listener;

    QuitDialog(QuitDialogClickListener listener, Context context, String title) {
        super(context, title);
        this.listener = listener;
    }

    @Override
    public void onConfirm(View v) {
        // The activity is reached through the listener rather than held by the dialog itself.
        this.listener.activity.finish();
        dismiss();
    }

    @Override
    public void onCancel(View v) {
        dismiss();
    }
}
