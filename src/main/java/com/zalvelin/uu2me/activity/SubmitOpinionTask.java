/*
 * Task started from OpinionActivity: the before step runs submit on the API client, and the after
 * step casts the reply to BaseBeans for handleResult.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Posts the feedback text and contact given at construction. Success shows a toast and closes
 * OpinionActivity.
 */
class SubmitOpinionTask extends MyAsyncTask {

	final OpinionActivity activity;
	final String opinion;
	final String contact;

	SubmitOpinionTask(OpinionActivity opinionActivity, Context context,
			boolean showProgress, String opinion, String contact) {
		super(context, showProgress);
		activity = opinionActivity;
		this.opinion = opinion;
		this.contact = contact;
	}

	@Override
	public void after(Object result) {
		handleResult((BaseBeans) result);
	}

	@Override
	public Object before(Object[] params) {
		return submit((Void[]) params);
	}

	public BaseBeans submit(Void... params) {
		// The first argument to addAdvice is always an empty string; only opinion and contact come
		// from the caller.
		return ApiClient.getInstance().addAdvice("",
				opinion, contact);
	}

	public void handleResult(BaseBeans result) {
		// Any resCode other than 1 shows the server's resDesc and returns, leaving OpinionActivity
		// open.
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
