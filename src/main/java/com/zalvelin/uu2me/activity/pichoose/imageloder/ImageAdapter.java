/*
 * Grid adapter for the file names of one folder, built with that folder's path. Each cell is reset
 * to a placeholder and unselected tick, then loads its picture from the full path and gets an
 * ImageSelectClickListener. Finally the cell is marked selected if its full path is in either
 * selection list.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.LaunchActivityThird;
import com.zalvelin.uu2me.activity.pichoose.picutils.BaseListAdapter;
import com.zalvelin.uu2me.activity.pichoose.picutils.ViewHolder;

import java.util.List;

/**
 * 照片 显示适配器 文件夹集合里 每条item显示什么样子
 * */
public class ImageAdapter extends BaseListAdapter<String> {
	/**
	 * Folder path that each file name is joined to with a slash, both to load the picture and to
	 * form its selection key.
	 */
	String dirPath;

	public ImageAdapter(Context context, List<String> data, int layoutId, String dirPath) {
		super(context, data, layoutId);
		this.dirPath = dirPath;
	}

	@Override
	public void bindItem(final ViewHolder holder, final String item) {
		// The resets come first so that a cell bound before keeps none of its earlier picture,
		// tick or tint.
		holder.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		holder.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
		holder.setImageByUrl(R.id.id_item_image, dirPath + "/" + item);
		final ImageView itemImage = (ImageView) holder.getView(R.id.id_item_image);
		final ImageView itemSelect = (ImageView) holder
				.getView(R.id.id_item_select);
		itemImage.setColorFilter(null);
		itemImage.setOnClickListener(new ImageSelectClickListener(this, item,
				itemSelect, itemImage));
		// Keys are dirPath + "/" + file name. A cell is marked as selected when its key is picked
		// here (PicChooseUp.selectedPaths) or was handed on before (LaunchActivityThird.mSelectedImage).
		if (PicChooseUp.selectedPaths.contains(dirPath + "/" + item)
				|| LaunchActivityThird.mSelectedImage.contains(dirPath + "/" + item)) {
			itemSelect.setImageResource(R.drawable.pictures_selected);
			// #77000000 is black at alpha 0x77, about 47%, laid over the chosen picture to darken
			// it.
			itemImage.setColorFilter(Color.parseColor("#77000000"));
		}
	}
}
