/*
 * Subclass this to send form posts. post hands the params to the shared asyncHttpClient on the
 * main looper and routes the decoded body or the error text to the subclass, with the caller's
 * tag. The static URLs are read from system properties once, when the class loads.
 */
package com.zalvelin.uu2me.util;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalvelin.uu2me.global.UU2MeApplication;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * 表单POST（字段不编码），结果在主线程回调initData/initFailure。
 * 也保存服务器地址：可用系统属性uu2me.api、uu2me.pic、uu2me.ws修改。
 */
public abstract class HttpHelps {

	/**
	 * 接口地址，以"?"结尾，后面直接接"mod=..&func=.."
	 */
	public static String baseUrlapi = System.getProperty("uu2me.api", "http://127.0.0.1:8480/?");

	/**
	 * 图片上传地址，以"?"结尾
	 */
	public static String baseUrlpic = System.getProperty("uu2me.pic", "http://127.0.0.1:8480/?");

	/**
	 * 长连接（websocket）地址
	 */
	public static String wsUrl = System.getProperty("uu2me.ws", "ws://127.0.0.1:8481/ws");

	/**
	 * extra is handed back unchanged to initData.
	 */
	public void post(String url, Map<String, String> params, final int tag, final String extra) {
		// Callbacks run on the main looper, so initData and initFailure may touch views.
		UU2MeApplication.asyncHttpClient.post(url, new RequestParams(params),
				new AsyncHttpResponseHandler(Looper.getMainLooper()) {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] body) {
						// A null body becomes "", never null, so initData gets a string it can
						// parse without a null check.
						initData(body == null ? "" : new String(body, StandardCharsets.UTF_8), tag, extra);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
						LogUtil.e("HttpHelps " + statusCode + ": " + error);
						// msg is the Throwable's toString, or "null" when the library supplies no
						// Throwable.
						initFailure(tag, String.valueOf(error));
					}
				});
	}

	public abstract void initData(String result, int tag, String extra);

	public abstract void initFailure(int tag, String msg);
}
