/*
 * Maps preset head indexes 0 to 7 to drawable resources; HeadSelectListener looks them up by grid
 * position.
 */
package com.zalvelin.uu2me.util.http;

import com.zalvelin.uu2me.R;

/**
 * 系统头像：第i个对应服务器的"hp_(i+1).jpg"
 */
public class SystemHeadUtils {

	public static int[] systemHeadList = { R.drawable.hp_1, R.drawable.hp_2, R.drawable.hp_3, R.drawable.hp_4,
			R.drawable.hp_5, R.drawable.hp_6, R.drawable.hp_7, R.drawable.hp_8 };
}
