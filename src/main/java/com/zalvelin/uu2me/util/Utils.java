/*
 * Splits a comma-separated string into a set of trimmed, non-empty tags.
 */
package com.zalvelin.uu2me.util;

import java.util.LinkedHashSet;
import java.util.Set;

public class Utils {

	/**
	 * 推送标签：逗号分隔的文字转为标签集合，去掉空标签
	 */
	public static Set<String> getTagsList(String tags) {
		// LinkedHashSet keeps first-seen order and drops repeats: " a, b,,a " gives [a, b].
		Set<String> set = new LinkedHashSet<String>();
		for (String tag : tags.split(",")) {
			if (tag.trim().length() > 0) {
				set.add(tag.trim());
			}
		}
		return set;
	}
}
