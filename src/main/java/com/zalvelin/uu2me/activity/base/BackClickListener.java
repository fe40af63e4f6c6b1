/*
 * Click listener that finishes the BaseActivity given to its constructor, whatever view was
 * clicked.
 */
package com.zalvelin.uu2me.activity.base;

import android.view.View;

class BackClickListener
	implements android.view.View.OnClickListener
{

	final BaseActivity activity;

	BackClickListener(BaseActivity baseactivity)
	{
		activity = baseactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.finish();
	}
}
