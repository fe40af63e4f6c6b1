/*
 * Sends one form-encoded POST and returns the whole reply body as a UTF-8 string. post appends
 * modFunc to HttpHelps.baseUrlapi, writes the body as a single URL-encoded data field, checks for
 * status 200, then reads the full reply into memory. Every IOException is rethrown unchecked, and
 * the connection is always disconnected in finally.
 */
package com.zalvelin.uu2me.util.http;

import com.zalvelin.uu2me.util.HttpHelps;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * 同步POST（在后台线程调用）：地址为HttpHelps.baseUrlapi + "mod=..&func=.."，
 * 表单只有一个字段data=Base64后的JSON
 */
public class ConnectionUtil {

	/**
	 * Throws UncheckedIOException on a network error or a reply other than 200, so the calling
	 * MyAsyncTask ends in exception().
	 */
	public static String post(String body, String modFunc) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(HttpHelps.baseUrlapi + modFunc).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// URLEncoder escapes '+', '/' and '=' of the body so they survive form decoding:
			// "ab+c=" is sent as data=ab%2Bc%3D.
			byte[] form = ("data=" + URLEncoder.encode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8);
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
			// Any status other than 200, including other 2xx codes, counts as a failure.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + modFunc);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				reply.write(buffer, 0, n);
			}
			in.close();
			// Decoding only after the full read keeps intact any multi-byte UTF-8 characters that
			// straddle two 4096-byte reads.
			return reply.toString("UTF-8");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
