/*
 * Confirmation dialog for leaving the account. Confirm calls the activity's quit and then
 * dismisses the dialog, while cancel only dismisses it, so nothing changes.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class AccountQuitDialog extends ConfirmDialog2 {
    private final AccountNumberActivity activity;

    AccountQuitDialog(AccountNumberActivity activity, Context context, String msg) {
        super(context, msg);
        this.activity = activity;
    }

    @Override public void onConfirm(View v) {
        activity.quit();
        dismiss();
    }

    @Override public void onCancel(View v) {
        dismiss();
    }
}
