/*
 * Forwards a click on the confirm button to the abstract onConfirm of the ConfirmDialog that
 * created it.
 */
package com.zalvelin.uu2me.widget;

import android.view.View;

/**
 * 确认按钮的点击监听器
 */
class ConfirmClickListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // 触发确认按钮回调函数
        dialog.onConfirm(view);
    }
}
