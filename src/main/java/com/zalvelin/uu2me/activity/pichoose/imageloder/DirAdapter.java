/*
 * Binds each scanned ImageDirectory to a row of the folder popup list, showing the folder name,
 * its first image as a thumbnail, and its image count.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.content.Context;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.pichoose.ImageDirectory;
import com.zalvelin.uu2me.activity.pichoose.picutils.BaseListAdapter;
import com.zalvelin.uu2me.activity.pichoose.picutils.ViewHolder;

import java.util.List;

class DirAdapter extends BaseListAdapter<ImageDirectory> {
	final DirPopupWindow dirPopup;

	DirAdapter(DirPopupWindow dirPopup, Context context, List<ImageDirectory> data,
			int layoutId) {
		super(context, data, layoutId);
		this.dirPopup = dirPopup;
	}

	@Override
	public void bindItem(ViewHolder holder, ImageDirectory item) {
		holder.setText(R.id.id_dir_item_name, item
				.getFolderName());
		// The thumbnail loads from the first image path that the scan recorded for this folder.
		holder.setImageByUrl(R.id.id_dir_item_image, item
				.getFirstImagePath());
		// The count carries the 张 suffix, so a folder of 12 images reads 12张.
		holder.setText(R.id.id_dir_item_count,
				item.getImageCount() + "张");
	}
}
