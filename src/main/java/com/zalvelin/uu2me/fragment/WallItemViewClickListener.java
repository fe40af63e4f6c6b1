package com.zalvelin.uu2me.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Same forwarding as WallItemClickListener3, but it holds no task reference.
 */
final class WallItemViewClickListener implements android.view.View.OnClickListener {
	final int position;
	final TextView view;

	WallItemViewClickListener(int position1, TextView view1) {
		this.position = position1;
		this.view = view1;
	}

	public void onClick(View view1) {
		FragmentSelectWall.click(position, view);
	}
}
