/*
 * Done button of the picture chooser. It copies each selected path into the shared selection lists
 * of the topic screens, then closes the chooser.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.view.View;
import android.view.View.OnClickListener;

import com.zalvelin.uu2me.activity.LaunchActivityThird;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;
import com.zalvelin.uu2me.util.bitmaputil.BitmapUtiles;

/**
 * 完成：选中的图片交给发话题界面，然后关闭。LaunchActivityThird的网格读mSelectedImage和
 * mSelectedImageBitmap；LaunchActivity和LaunchActivitySecond在onRestart里读Bimp.drr。
 */
class RightPanelClickListener implements OnClickListener {
	final PicChooseUp activity;

	RightPanelClickListener(PicChooseUp activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Each path is added to all three lists in the same pass, so index i refers to the same
		// picture in each. Nothing is cleared here, so earlier entries stay ahead of the new ones.
		for (String path : PicChooseUp.selectedPaths) {
			LaunchActivityThird.mSelectedImage.add(path);
			LaunchActivityThird.mSelectedImageBitmap.add(BitmapUtiles.fitSizeImg(path));
			Bimp.drr.add(path);
		}
		// The activity is closed only after every selected path has been added.
		activity.finish();
	}
}
