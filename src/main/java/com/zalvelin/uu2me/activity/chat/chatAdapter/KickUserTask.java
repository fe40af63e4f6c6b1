/*
 * Sends the forbidRole request for the member chosen through ExpandKickListener and reports only
 * failures. It reaches the adapter and position through three outer links.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

class KickUserTask extends MyAsyncTask {

	final KickDialog outer;


	KickUserTask(KickDialog kickDialog, Context context, boolean isShowDiaLoading) {
		super(context, isShowDiaLoading);
		this.outer = kickDialog;
	}

	@Override
	public BaseBeans before(Object[] params) {
		return kickMember((Void[]) params);
	}

	@Override
	public void exception() { }

	@Override
	public void after(Object baseBeans) {
		showKickResult((BaseBeans) baseBeans);
	}

	public BaseBeans kickMember(Void... params) {

		// The roleId and topicId are read when the task runs, so chatInfos must not have shifted
		// since the click.
		BaseBeans baseBeans = ApiClient.getInstance().forbidRole(
				outer.outer.outer.adapter.chatInfos.get(outer.outer.outer.position).roleId,
				outer.outer.outer.adapter.topicId);

		return baseBeans;
	}

	public void showKickResult(BaseBeans baseBeans) {
		// A resCode of 1 counts as success and shows nothing. Any other code toasts the server's
		// description.
		if (baseBeans.resCode != 1) {
			ToastUtil.showToast(baseBeans.resDesc);
		}
	}
}
