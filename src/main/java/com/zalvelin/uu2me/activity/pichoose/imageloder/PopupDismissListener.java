/*
 * Restores the activity window to full opacity when the folder popup closes, reversing the 0.3
 * alpha set when ShowDirPopupClickListener opens it.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.view.WindowManager;
import android.widget.PopupWindow.OnDismissListener;

/**
 * 弹窗关闭时候 恢复背景
 */
class PopupDismissListener implements OnDismissListener {
	final PicChooseUp activity;

	PopupDismissListener(PicChooseUp activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = activity.getWindow()
				.getAttributes();
		lp.alpha = 1.0f;
		// The modified attributes must be set back on the window for the new alpha to take effect.
		activity.getWindow().setAttributes(lp);
	}
}
