/*
 * Toggles one grid cell in or out of PicChooseUp.selectedPaths, keyed by folder path plus file
 * name, and updates the cell's tick and tint. The combined size of that list and
 * LaunchActivityThird.mSelectedImage caps the picks at three. Once the cap is reached, a tap can
 * only remove a pick.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.LaunchActivityThird;
import com.zalvelin.uu2me.util.ToastUtil;

class ImageSelectClickListener implements OnClickListener {
	final ImageAdapter adapter;
	final String item;
	final ImageView itemImage;
	final ImageView itemSelect;

	ImageSelectClickListener(ImageAdapter adapter, String item,
			ImageView itemSelect, ImageView itemImage) {
		this.adapter = adapter;
		this.item = item;
		this.itemImage = itemImage;
		this.itemSelect = itemSelect;
	}

	/**
	 * For example, 1 image handed on plus 2 picked here gives 3 > 2. A tap on a new cell then only
	 * shows the toast, while a tap on a picked cell still removes it.
	 */
	@Override
	public void onClick(View v) {
		/** 如果已经选择了大于2个图片 */
		if (LaunchActivityThird.mSelectedImage.size()
				+ PicChooseUp.selectedPaths.size() > 2) {
			if (PicChooseUp.selectedPaths
					.contains(adapter.dirPath + "/" + item)) {
				PicChooseUp.selectedPaths
						.remove(adapter.dirPath + "/" + item);
				itemSelect
						.setImageResource(R.drawable.picture_unselected);
				itemImage.setColorFilter(null);
			} else {
				ToastUtil.showToast("最多选取3张图片");
			}
		} else {
			if (PicChooseUp.selectedPaths
					.contains(adapter.dirPath + "/" + item)) {
				PicChooseUp.selectedPaths
						.remove(adapter.dirPath + "/" + item);
				itemSelect
						.setImageResource(R.drawable.picture_unselected);
				itemImage.setColorFilter(null);
			} else {
				// The contains check just above keeps the same key from being added twice.
				PicChooseUp.selectedPaths.add(adapter.dirPath + "/"
						+ item);
				itemSelect
						.setImageResource(R.drawable.pictures_selected);
				itemImage.setColorFilter(Color.parseColor("#77000000"));
			}
		}
	}
}
