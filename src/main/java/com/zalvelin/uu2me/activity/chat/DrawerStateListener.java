/*
 * Mirrors the drawer state into activity.is_drawer and logs each change: true once the drawer
 * finishes opening, false once it finishes closing. Slide and state-change events are ignored.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;

import com.zalvelin.uu2me.util.LogUtil;

class DrawerStateListener
	implements android.support.v4.widget.DrawerLayout.DrawerListener
{

	final ChatActivity activity;

	DrawerStateListener(ChatActivity chatactivity)
	{
		activity = chatactivity;
	}

	@Override
	public void onDrawerClosed(View view)
	{
		LogUtil.e("onDrawerClosed");
		activity.is_drawer = false;
	}

	@Override
	public void onDrawerOpened(View view)
	{
		LogUtil.e("onDrawerOpened");
		activity.is_drawer = true;
	}

	@Override
	public void onDrawerSlide(View view, float f)
	{
	}

	@Override
	public void onDrawerStateChanged(int i)
	{
	}
}
