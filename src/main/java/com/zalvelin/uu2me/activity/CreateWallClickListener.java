/*
 * Keeps a reference to its CreateWallActivity as a View.OnClickListener; its onClick takes no
 * action on a click.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class CreateWallClickListener
	implements android.view.View.OnClickListener
{

	final CreateWallActivity activity;

	CreateWallClickListener(CreateWallActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
	}
}
