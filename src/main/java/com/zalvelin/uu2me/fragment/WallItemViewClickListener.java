package com.zalvelin.uu2me.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Same forwarding as SelectWallClickListener, but it holds no task reference.
 */
final class WallItemViewClickListener implements android.view.View.OnClickListener {
	final int position;
	final TextView view;

	WallItemViewClickListener(int position, TextView view) {
		this.position = position;
		this.view = view;
	}

	public void onClick(View v) {
		FragmentSelectWall.click(position, view);
	}
}
