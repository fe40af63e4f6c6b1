/*
 * Maps a topic's bg_color hex string to a drawable through one shared index: the position found in
 * COLORS selects the same slot in ROUND or NO_ROUND, so the three arrays must keep the same length
 * and order.
 */
package com.zalvelin.uu2me.util;

import com.zalvelin.uu2me.R;

/**
 * 话题颜色（bg_color）转背景图片的资源id，对照LaunchActivityForth.setColor
 */
public class ColorToInt {

	private static final String[] COLORS = { "#689cce", "#5eb5c7", "#84c36e", "#66c88c", "#f5bc7b", "#fd9873", "#e798fb" };

	private static final int[] ROUND = { R.drawable.topic_color_1, R.drawable.topic_color_2, R.drawable.topic_color_3,
			R.drawable.topic_color_4, R.drawable.topic_color_5, R.drawable.topic_color_6, R.drawable.topic_color_7 };

	private static final int[] NO_ROUND = { R.drawable.topic_strip_1, R.drawable.topic_strip_2, R.drawable.topic_strip_3,
			R.drawable.topic_strip_4, R.drawable.topic_strip_5, R.drawable.topic_strip_6, R.drawable.topic_strip_7 };

	/**
	 * 圆角背景；不认识的颜色用第4种
	 */
	public static int getColor(String color) {
		return ROUND[index(color)];
	}

	/**
	 * 直角色条
	 */
	public static int getColorNoRound(String color) {
		return NO_ROUND[index(color)];
	}

	private static int index(String color) {
		// LaunchActivityThird writes colour 7 as #e798bf (its swatch colour).
		if ("#e798bf".equals(color)) {
			// Checked first, so this alias and COLORS[6] both land on slot 6.
			return 6;
		}
		// The match is exact and case-sensitive, so "#689CCE" or null is not found and falls
		// through to slot 3.
		for (int i = 0; i < COLORS.length; i++) {
			if (COLORS[i].equals(color)) {
				return i;
			}
		}
		return 3;
	}
}
