/*
 * Wraps AsyncTask so subclasses implement before, after and exception instead of the raw
 * callbacks, with an optional progress dialog around the work. A null result doubles as the
 * failure signal, so before must not return null on success.
 */
package com.zalvelin.uu2me.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * 异步任务基类：before()在后台线程执行，after()和exception()在主线程执行。
 * before()抛出异常或返回null时调用exception()，否则调用after()。
 */
public abstract class MyAsyncTask<P, G, R> extends AsyncTask<P, G, R> {

	private final Context context;
	private final boolean showProgressDialog;
	private ProgressDialog progressDialog;

	public MyAsyncTask(Context context, boolean showProgressDialog) {
		this.context = context;
		this.showProgressDialog = showProgressDialog;
	}

	public abstract R before(P... params);

	public abstract void after(R result);

	public abstract void exception();

	@Override
	protected void onPreExecute() {
		// A dialog needs an Activity window; an application context gets none.
		if (showProgressDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
			// When it is not shown, progressDialog stays null and onPostExecute skips the dismiss.
			progressDialog = ProgressDialog.show(context, null, "正在加载...");
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected R doInBackground(P... params) {
		// A raw execute() hands over an empty Object[]; subclasses cast their params to Void[].
		if (params.length == 0 && !(params instanceof Void[])) {
			params = (P[]) new Void[0];
		}
		try {
			return before(params);
		} catch (Exception e) {
			LogUtil.e(getClass().getSimpleName() + ": " + e);
			// The cause is only logged; exception() takes no argument, so subclasses cannot see
			// what failed.
			return null;
		}
	}

	@Override
	protected void onPostExecute(R result) {
		// Dismissed before after or exception runs, so those may open their own dialogs.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result == null) {
			exception();
		} else {
			after(result);
		}
	}

	public void showShortToastMessage(String msg) {
		ToastUtil.showToast(msg);
	}
}
