package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

/**
 * Confirming calls deleteRole, and cancel only closes. Both buttons close the dialog.
 */
class DeleteConfirmDialog extends ConfirmDialog2 {
	final PartakeTopicActivity activity;

    DeleteConfirmDialog(PartakeTopicActivity partakeTopicActivity, Context context, String title) {
		super(context, title);
		activity = partakeTopicActivity;
	}

	@Override
	public void onConfirm(View view) {
		activity.deleteRole();
		dismiss();
	}

	@Override
	public void onCancel(View view) {
		dismiss();
	}
}
