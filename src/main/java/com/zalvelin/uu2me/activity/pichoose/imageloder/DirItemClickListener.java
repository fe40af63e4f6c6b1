/*
 * Forwards a tapped folder row to the popup's selection listener. It takes the directory at the
 * same position in the popup's data list, and does nothing when no listener is set.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 点击某个文件夹时调用
 */
class DirItemClickListener implements OnItemClickListener {
	final DirPopupWindow dirPopup;

	DirItemClickListener(DirPopupWindow dirPopup) {
		this.dirPopup = dirPopup;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		if (dirPopup.dirSelectedListener != null) {
			dirPopup.dirSelectedListener.onDirSelected(dirPopup.data
					.get(position));
		}
	}
}
