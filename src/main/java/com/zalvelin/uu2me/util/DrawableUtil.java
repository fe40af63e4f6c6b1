/*
 * Builds backgrounds and colour selectors in code: a rounded solid shape, a two-state pressed
 * selector, a four-state colour list, and the follow and unfollow button selectors built from
 * resources.
 */
package com.zalvelin.uu2me.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.zalvelin.uu2me.R;

public class DrawableUtil {

	/**
	 * 纯色（圆角）背景
	 */
	public static GradientDrawable generateDrawable(float radius, int argb) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(argb);
		return drawable;
	}

	/**
	 * 按下时显示pressed，其他时候显示normal
	 */
	public static Drawable generateSelector(Drawable pressed, Drawable normal) {
		StateListDrawable selector = new StateListDrawable();
		// Order matters: StateListDrawable uses the first state that matches, and the empty set
		// matches everything, so the default has to be added last.
		selector.addState(new int[] { android.R.attr.state_pressed }, pressed);
		selector.addState(new int[] {}, normal);
		return selector;
	}

	public static ColorStateList createColorStateList(int normal, int pressed, int focused, int unable) {
		// Checked in order: pressed, focused, disabled, then anything. A view that is both pressed
		// and disabled shows the pressed colour because the first match wins.
		int[][] states = new int[][] { { android.R.attr.state_pressed }, { android.R.attr.state_focused },
				{ -android.R.attr.state_enabled }, {} };
		// The colour array pairs with states row by row, so normal goes last to match the
		// catch-all {}.
		return new ColorStateList(states, new int[] { pressed, focused, unable, normal });
	}

	/**
	 * “关注”按钮（墙还没有关注时显示）
	 */
	public static Drawable getOnFollowSelector(Context context) {
		// Each call builds a new selector, so buttons do not share one drawable's state.
		return generateSelector(context.getResources().getDrawable(R.drawable.wall_follow_pressed),
				context.getResources().getDrawable(R.drawable.wall_follow));
	}

	/**
	 * “取消关注”按钮（已关注的墙显示）
	 */
	public static Drawable getOffFollowSelector(Context context) {
		return generateSelector(context.getResources().getDrawable(R.drawable.wall_unfollow_pressed),
				context.getResources().getDrawable(R.drawable.wall_unfollow));
	}
}
