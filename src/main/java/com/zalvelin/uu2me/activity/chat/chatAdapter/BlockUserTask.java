/*
 * Sends the kickMember request for the member chosen in BlockConfirmListener and toasts the
 * server's reply text. It reaches the adapter, topic and position through the BlockDialog chain
 * (outer.outer).
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

class BlockUserTask extends MyAsyncTask {

	final BlockDialog outer;


	BlockUserTask(BlockDialog blockDialog, Context context, boolean isShowDiaLoading) {
		super(context, isShowDiaLoading);
		this.outer = blockDialog;
	}

	@Override
	public BaseBeans before(Object[] params) {
		return blockMember((Void[]) params);
	}

	@Override
	public void exception() { }

	@Override
	public void after(Object baseBeans) {
		showBlockResult((BaseBeans) baseBeans);
	}

	public BaseBeans blockMember(Void... params) {

		// The current user's uid, the adapter's topicId and the member's roleId are read when this
		// runs, so the position must still point at the same member in chatInfos.
		BaseBeans baseBeans = ApiClient.getInstance().kickMember(
				UU2MeApplication.lands.data.uid,
				outer.outer.adapter.topicId,
				outer.outer.adapter.chatInfos.get(outer.outer.position).roleId);

		return baseBeans;
	}

	public void showBlockResult(BaseBeans baseBeans) {
			// The reply description is shown whatever the resCode is.
			ToastUtil.showToast(baseBeans.resDesc);
	}
}
