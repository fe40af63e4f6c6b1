/*
 * Formats a timestamp string given in seconds or milliseconds as hour:minute, in the device's
 * default time zone.
 */
package com.zalvelin.uu2me.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	/**
	 * 时间戳转“HH:mm”。服务器给的是秒（10位），本地记录是毫秒（13位）；空字符串返回""
	 */
	public static String getHHmmTime(String time) {
		if (StringUtil.isNullOrEmpty(time)) {
			return "";
		}
		// Long.parseLong throws NumberFormatException on text that is not a plain integer.
		long stamp = Long.parseLong(time.trim());
		if (time.trim().length() <= 10) {
			stamp *= 1000;
		}
		return new SimpleDateFormat("HH:mm").format(new Date(stamp));
	}
}
