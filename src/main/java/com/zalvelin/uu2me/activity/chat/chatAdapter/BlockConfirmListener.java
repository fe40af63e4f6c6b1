/*
 * Asks for confirmation before kicking the chat member at a fixed list position. A click opens a
 * BlockDialog whose message names that member and warns that five kicks remove them from the
 * group.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class BlockConfirmListener implements View.OnClickListener {

	final ChatAdapter adapter;
	final int position;

	BlockConfirmListener(ChatAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog2 confirmDialog2 = new BlockDialog(this,
				adapter.context, "确定要踢 " + adapter.chatInfos.get(position).name + " 吗？被踢满5次后，" + adapter.chatInfos.get(position).name + " 将自动移出此群聊。", "踢");
		confirmDialog2.setCancelable(true);
		confirmDialog2.setCanceledOnTouchOutside(true);
		confirmDialog2.show();
	}
}
