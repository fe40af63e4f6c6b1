/*
 * Binds one wall option's index and TextView when the item is built, so a tap needs nothing from
 * the clicked View to reach the static click method.
 */
package com.zalvelin.uu2me.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Forwards a tap to FragmentSelectWall.click, using the wall_data index fixed when the item was
 * built.
 */
class SelectWallClickListener implements android.view.View.OnClickListener {
	final SelectWallTask wallTask;
	/**
	 * Final, so it stays the index given at construction even if wall_data changes later.
	 */
	final int position;
	final TextView view;

	SelectWallClickListener(SelectWallTask task, int position,
			TextView view) {
		this.wallTask = task;
		this.position = position;
		this.view = view;
	}

	public void onClick(View v) {
		// Passes the stored TextView rather than the view argument; the listener is set on that
		// same view.
		FragmentSelectWall.click(position, view);
	}
}
