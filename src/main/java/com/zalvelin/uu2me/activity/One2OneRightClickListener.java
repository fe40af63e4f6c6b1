/*
 * Click handler that opens One2OneActivity's drawer at the right edge, the same action as
 * One2OneDrawerClickListener.
 */
package com.zalvelin.uu2me.activity;

import android.view.Gravity;
import android.view.View;

class One2OneRightClickListener implements View.OnClickListener {
	final One2OneActivity activity;

	One2OneRightClickListener(One2OneActivity one2OneActivity) {
		activity = one2OneActivity;
	}

	@Override
	public void onClick(View v) {
		activity.drawerLayout.openDrawer(Gravity.RIGHT);
	}
}
