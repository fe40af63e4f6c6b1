/*
 * Click handler that asks before leaving topic creation. It shows a cancelable QuitDialog warning
 * that the topic will be abandoned, and that dialog finishes this listener's activity on confirm.
 */
package com.zalvelin.uu2me.activity;

import android.app.Activity;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog;

class QuitDialogClickListener implements View.OnClickListener {
    final Activity activity;

    QuitDialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ConfirmDialog dialog = new QuitDialog(this, this.activity, "退出后放弃创建此话题...");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
