/*
 * Click handler that finishes OneToOneActivity, the activity given at construction, when the back
 * view is tapped.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class OneToOneBackClickListener implements View.OnClickListener {
	final OneToOneActivity oneToOneActivity;

	OneToOneBackClickListener(OneToOneActivity oneToOneActivity) {
		this.oneToOneActivity = oneToOneActivity;
	}

	@Override
	public void onClick(View v) {
		oneToOneActivity.finish();
	}
}
