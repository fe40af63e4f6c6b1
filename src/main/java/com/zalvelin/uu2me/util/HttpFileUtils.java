/*
 * Subclass this to upload one file with form fields. post adds each param value in its string
 * form, attaches the file, and sends through the shared UU2MeApplication.asyncHttpClient;
 * progress, the body or a failure come back through the three abstract callbacks, each with the
 * caller's tag.
 */
package com.zalvelin.uu2me.util;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalvelin.uu2me.global.UU2MeApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * 文件上传（multipart），文件字段名为"file"；回调都在主线程
 */
public abstract class HttpFileUtils {

	public void post(String url, File file, Map<String, ?> params, final int tag) {
		RequestParams requestParams = new RequestParams();
		for (Map.Entry<String, ?> entry : params.entrySet()) {
			// String.valueOf turns a null value into the text "null".
			requestParams.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		try {
			requestParams.put("file", file);
		} catch (FileNotFoundException e) {
			LogUtil.e("HttpFileUtils " + e);
			// A missing file fails at once: ErrorData runs on the caller's thread before post
			// returns, and no request is sent.
			ErrorData(tag);
			return;
		}
		UU2MeApplication.asyncHttpClient.post(url, requestParams, new AsyncHttpResponseHandler(Looper.getMainLooper()) {
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				// Both sizes are cast to int, so totals above about 2 GB wrap.
				onMyProgress((int) bytesWritten, (int) totalSize);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				// A null body reaches initData as null, unlike HttpHelps, which passes "".
				initData(body == null ? null : new String(body, StandardCharsets.UTF_8), tag);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
				LogUtil.e("HttpFileUtils " + statusCode + ": " + error);
				ErrorData(tag);
			}
		});
	}

	public abstract void initData(String result, int tag);

	public abstract void ErrorData(int tag);

	public abstract void onMyProgress(int bytesWritten, int totalSize);
}
