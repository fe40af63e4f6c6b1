/*
 * Click handler that forwards each click to showDeleteDialog on SearchTopicesWaterFallActivity and
 * adds no logic of its own.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class ShowDeleteDialogClickListener implements View.OnClickListener {

	final SearchTopicesWaterFallActivity activity;

	ShowDeleteDialogClickListener(SearchTopicesWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteDialog();
	}

}
