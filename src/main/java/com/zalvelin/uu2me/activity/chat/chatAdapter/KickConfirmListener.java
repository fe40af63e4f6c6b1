/*
 * Opens the confirmation for removing the member at ExpandKickListener's position from the topic.
 * The dialog is a KickDialog that can be closed with back or by tapping outside it.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class KickConfirmListener implements View.OnClickListener {

	final ExpandKickListener outer;

	KickConfirmListener(ExpandKickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog2 confirmDialog2 = new KickDialog(this,
				outer.adapter.context, "确定要把 " + outer.adapter.chatInfos.get(outer.position).name + " 从此话题踢出吗？", "踢出");
		confirmDialog2.setCancelable(true);
		confirmDialog2.setCanceledOnTouchOutside(true);
		confirmDialog2.show();
	}
}
