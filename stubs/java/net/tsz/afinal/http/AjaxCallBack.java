/*
 * Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (afinal is not served by any public registry).
 * The callback of FinalHttp.download; every method runs on the main thread.
 */
package net.tsz.afinal.http;

/**
 * Lacks afinal's onStart() and progress(boolean, int).
 */
public abstract class AjaxCallBack<T> {

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
