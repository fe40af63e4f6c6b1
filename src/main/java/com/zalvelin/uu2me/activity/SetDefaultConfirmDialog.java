/*
 * Confirmation dialog for PartakeTopicActivity, with its context and title supplied by the caller.
 * Confirming calls initDefault and then closes the dialog, while cancelling only closes it.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class SetDefaultConfirmDialog extends ConfirmDialog2 {
	final PartakeTopicActivity activity;

    SetDefaultConfirmDialog(PartakeTopicActivity partakeTopicActivity, Context context, String title) {
		super(context, title);
		activity = partakeTopicActivity;
	}

	@Override
	public void onConfirm(View view) {
		activity.initDefault();
		dismiss();
	}

	@Override
	public void onCancel(View view) {
		dismiss();
	}
}
