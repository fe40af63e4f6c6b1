/*
 * Confirmation dialog shown before a do-not-disturb change while isTrouble is true. Confirming
 * sends the adapter's newDisturbState for the listener's row and stores isTrouble as false, so
 * while it stays false, later taps skip this dialog. Cancelling only closes it.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.widget.ConfirmDialog2;

class DoNotDisturbDialog extends ConfirmDialog2 {
    final DoNotDisturbClickListener parent;
    DoNotDisturbDialog(DoNotDisturbClickListener parent, Context context, String content) {
        super(context, content);
        this.parent = parent;
    }
    @Override
    public void onConfirm(View v) {
        parent.adapter.setDoNotDisturb(parent.adapter.topics.get(parent.position).topic_id, parent.adapter.newDisturbState, parent.holder.disturbView);
        SharedPreferenceUtil.saveBoolean(parent.adapter.activity, "isTrouble", false);
        dismiss();
    }
    @Override
    public void onCancel(View v) {
        dismiss();
    }
}
