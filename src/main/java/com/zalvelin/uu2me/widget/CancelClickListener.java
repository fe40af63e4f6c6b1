/*
 * Forwards a click on the cancel button to the abstract onCancel of the ConfirmDialog that created
 * it.
 */
package com.zalvelin.uu2me.widget;

import android.view.View;

/**
 * 取消按钮的单击监听器
 */
class CancelClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    CancelClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // 触发取消按钮回调函数
        dialog.onCancel(view);
    }
}
