/*
 * A ConfirmDialog whose confirm button can show other text. ConfirmDialog2 is abstract, so callers
 * subclass it.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;
import android.widget.TextView;

import com.zalvelin.uu2me.R;

/**
 * 通用Dialog: ConfirmDialog 的样式（dialog_confirm），可另设确定按钮的文字
 * 
 */
public abstract class ConfirmDialog2 extends ConfirmDialog {

    public ConfirmDialog2(Context context, String title) {
        super(context, title);
    }

    /**
     * @param confirmText 确定按钮上的文字
     */
    public ConfirmDialog2(Context context, String title, String confirmText) {
        this(context, title);
        ((TextView) findViewById(R.id.tv_confirm)).setText(confirmText);
    }
}
