/*
 * Text-to-Base64 helper; for example, "hi" encodes to "aGk=". Null input throws on getBytes.
 */
package com.zalvelin.uu2me.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class Base64Utils {

	/**
	 * UTF-8文字的Base64编码（不换行）。只是编码，不是加密
	 */
	public static String encodeBase64(String str) {
		return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
