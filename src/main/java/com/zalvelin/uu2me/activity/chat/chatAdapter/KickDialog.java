/*
 * Confirmation dialog for removing a member from the topic. Confirming starts a KickUserTask with
 * a loading dialog and closes both this dialog and the adapter's popup; cancelling only closes
 * this dialog.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class KickDialog extends ConfirmDialog2 {

	final KickConfirmListener outer;

	KickDialog(KickConfirmListener kickConfirmListener, Context context, String title, String confirmText) {
		super(context, title, confirmText);
		this.outer = kickConfirmListener;
	}

	@Override
	public void onConfirm(View v) {
		KickUserTask task = new KickUserTask(this, outer.outer.adapter.context, true);
		task.execute();
		dismiss();
		outer.outer.adapter.popupWindow.dismiss();
	}

	@Override
	public void onCancel(View v) {
		dismiss();
	}
}
