/*
 * Posts a runnable to the view with a 16 ms delay, about one frame at 60 Hz, on every API level.
 */
package com.zalvelin.uu2me.photoview;

import android.os.Build;
import android.view.View;

public class ViewUtil
{
	public static void postOnNextFrame(View pView, Runnable pRunnable)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			pView.postDelayed(pRunnable, 16);
		else
			pView.postDelayed(pRunnable, 16);
	}
}
