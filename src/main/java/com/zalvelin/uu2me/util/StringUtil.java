/*
 * String checks used by the other utilities; isNullOrEmpty treats "  " as content, while
 * isNotBlank rejects it.
 */
package com.zalvelin.uu2me.util;

public class StringUtil {

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * False for null, "" and text of only whitespace.
	 */
	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}
}
