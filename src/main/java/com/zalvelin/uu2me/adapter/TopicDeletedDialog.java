/*
 * Notice dialog shown when a tapped topic has status 0. Both buttons only dismiss it, because
 * SwipeDeleteClickListener has already started the delete request.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class TopicDeletedDialog extends ConfirmDialog2 {
    final SwipeDeleteClickListener parent;
    TopicDeletedDialog(SwipeDeleteClickListener parent, Context context, String content) {
        super(context, content);
        this.parent = parent;
    }
    @Override
    public void onConfirm(View v) {
        dismiss();
    }
    @Override
    public void onCancel(View v) {
        dismiss();
    }
}
