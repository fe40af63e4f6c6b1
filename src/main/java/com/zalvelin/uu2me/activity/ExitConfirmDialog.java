/*
 * Confirm dialog for leaving LaunchActivityForth: confirming finishes the activity and then
 * dismisses the dialog, while cancelling only dismisses it.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog;

class ExitConfirmDialog extends ConfirmDialog {
    final LaunchActivityForth activity;

    ExitConfirmDialog(LaunchActivityForth launchActivityForth, Context context, String message) {
        super(context, message);
        this.activity = launchActivityForth;
    }

    @Override
    public void onConfirm(View confirmBtn) {
        // The activity is finished before the dialog is dismissed, and both happen in this one
        // callback.
        this.activity.finish();
        dismiss();
    }

    @Override
    public void onCancel(View cancelBtn) {
        dismiss();
    }
}
