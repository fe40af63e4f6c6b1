/*
 * Drawer listener that keeps One2OneActivity.is_drawer in step with the drawer. It sets the flag
 * true once the drawer has opened and false once it has closed, logging each time, and ignores
 * slide and state changes.
 */
package com.zalvelin.uu2me.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.zalvelin.uu2me.util.LogUtil;

class One2OneDrawerListener implements DrawerLayout.DrawerListener {
	final One2OneActivity activity;

	One2OneDrawerListener(One2OneActivity one2OneActivity) {
		activity = one2OneActivity;
	}

	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {

	}

	@Override
	public void onDrawerOpened(View drawerView) {
		LogUtil.e("onDrawerOpened");
		activity.is_drawer = true;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		LogUtil.e("onDrawerClosed");
		activity.is_drawer = false;
	}

	@Override
	public void onDrawerStateChanged(int newState) {

	}
}
