/*
 * Confirmation dialog for the kick started by BlockConfirmListener. Confirming starts a
 * BlockUserTask with a loading dialog and closes both this dialog and the adapter's popup;
 * cancelling only closes this dialog.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class BlockDialog extends ConfirmDialog2 {

	final BlockConfirmListener outer;

	BlockDialog(BlockConfirmListener blockConfirmListener, Context context, String title, String confirmText) {
		super(context, title, confirmText);
		this.outer = blockConfirmListener;
	}

	@Override
	public void onConfirm(View v) {
		BlockUserTask task = new BlockUserTask(this, outer.adapter.context, true);
		task.execute();
		dismiss();
		outer.adapter.popupWindow.dismiss();
	}

	@Override
	public void onCancel(View v) {
		dismiss();
	}
}
