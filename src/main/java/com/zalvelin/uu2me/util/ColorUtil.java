/*
 * Random text colour source; each channel falls in 30..199, so a nextInt result of 0 gives 30.
 */
package com.zalvelin.uu2me.util;

import android.graphics.Color;

import java.util.Random;

public class ColorUtil {

	private static final Random random = new Random();

	/**
	 * 随机的中等深浅颜色，在白底上看得清
	 */
	public static int randomColor() {
		return Color.rgb(30 + random.nextInt(170), 30 + random.nextInt(170), 30 + random.nextInt(170));
	}
}
