package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Posts the feedback strings given at construction. Success shows a toast and closes
 * OpinionActivity.
 */
class SubmitOpinionTask extends MyAsyncTask {

	final OpinionActivity activity;
	final String first;
	final String second;

	SubmitOpinionTask(OpinionActivity opinionActivity, Context context,
			boolean showProgress, String strVal, String string2) {
		super(context, showProgress);
		activity = opinionActivity;
		first = strVal;
		second = string2;
	}

	@Override
	public void after(Object result) {
		BaseBeans vo = (BaseBeans) result;
		handleResult(vo);
	}

	@Override
	public Object before(Object[] params) {
		return submit((Void[]) params);
	}

	public BaseBeans submit(Void... params) {
		return ApiClient.getInstance().addAdvice("",
				first, second);
	}

	public void handleResult(BaseBeans result) {
		// On failure, the server's resDesc is shown and the screen stays open for another try.
		if (result.resCode != 1) {
			ToastUtil.showToast(result.resDesc);
			return;
		}
		ToastUtil.showToast("吐槽成功!");
		activity.finish();
	}

	@Override
	public void exception() {
	}
}
