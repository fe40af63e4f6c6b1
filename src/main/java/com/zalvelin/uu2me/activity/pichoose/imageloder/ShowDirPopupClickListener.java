/*
 * Opens the folder popup below the bottom bar with its animation and dims the activity window to
 * 30% alpha while the popup is open.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;

import com.zalvelin.uu2me.R;

class ShowDirPopupClickListener implements OnClickListener {
	final PicChooseUp activity;

	ShowDirPopupClickListener(PicChooseUp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// No popup until a scan has finished (none runs without mounted storage).
		if (activity.dirPopup == null) {
			return;
		}
		// The animation style is set before showing, so it applies to this opening.
		activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
		activity.dirPopup.showAsDropDown(activity.bottomBar, 0, 0);

		// 设置背景颜色变暗
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// PopupDismissListener sets the alpha back to 1.0 when the popup closes.
		lp.alpha = 0.3f;
		activity.getWindow().setAttributes(lp);
	}
}
