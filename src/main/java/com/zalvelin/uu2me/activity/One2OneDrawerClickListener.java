/*
 * Click handler that opens One2OneActivity's drawer from the right edge, with Gravity.RIGHT as the
 * side.
 */
package com.zalvelin.uu2me.activity;

import android.view.Gravity;
import android.view.View;

class One2OneDrawerClickListener implements View.OnClickListener {
	final One2OneActivity activity;

	One2OneDrawerClickListener(One2OneActivity one2OneActivity) {
		activity = one2OneActivity;
	}

	@Override
	public void onClick(View v) {
		activity.drawerLayout.openDrawer(Gravity.RIGHT);
	}
}
