/*
 * Click handler that finishes One2OneActivity, closing that screen when the back view is tapped.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class One2OneBackClickListener implements View.OnClickListener {
	final One2OneActivity activity;

	One2OneBackClickListener(One2OneActivity one2OneActivity) {
		activity = one2OneActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
