package com.zalvelin.uu2me.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog;

/**
 * Confirm closes the role step of topic creation (CreatRoleActivity or CreatRoleSecondActivity)
 * and the dialog; cancel closes only the dialog.
 */
class ExitConfirmDialog2 extends ConfirmDialog {
    final Activity activity;

    ExitConfirmDialog2(Activity activity, Context context, String title) {
        super(context, title);
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
        this.activity.finish();
        dismiss();
    }

    @Override
    public void onCancel(View v) {
        dismiss();
    }
}
