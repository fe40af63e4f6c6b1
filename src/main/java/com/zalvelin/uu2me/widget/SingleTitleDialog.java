/*
 * Abstract subclass of ConfirmDialog taking a title; subclasses supply the confirm behaviour just
 * as for ConfirmDialog.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;

/**
 * A confirm dialog that shows one title line: the same as ConfirmDialog (dialog_confirm with
 * onConfirm/onCancel callbacks).
 */
public abstract class SingleTitleDialog extends ConfirmDialog {

    public SingleTitleDialog(Context context, String title) {
        super(context, title);
    }
}
