/*
 * Popup that lists scanned image folders. bindViews fills the list through DirAdapter, and
 * setListeners attaches DirItemClickListener. That listener reports the chosen folder to the
 * OnDirSelectedListener set through setOnDirSelectedListener. refresh and onUpdate do nothing.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.view.View;
import android.widget.ListView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.pichoose.ImageDirectory;
import com.zalvelin.uu2me.activity.pichoose.picutils.BasePopupWindow;

import java.util.List;

/** 弹窗 封装文件夹集合 */
public class DirPopupWindow extends BasePopupWindow<ImageDirectory> {

	private ListView listView;
	/**
	 * Package-visible so DirItemClickListener can read it. While it is null, row taps are ignored.
	 */
	OnDirSelectedListener dirSelectedListener;

	public DirPopupWindow(int width, int height, List<ImageDirectory> data,
			View convertView) {
		super(convertView, width, height, true, data);
	}

	public interface OnDirSelectedListener {
		void onDirSelected(ImageDirectory directory);
	}

	@Override
	public void bindViews() {
		listView = (ListView) findView(R.id.id_list_dir);
		listView.setAdapter(new DirAdapter(this, context, data,
				R.layout.list_dir_item));
	}

	public void setOnDirSelectedListener(
			OnDirSelectedListener dirSelectedListener) {
		this.dirSelectedListener = dirSelectedListener;
	}

	@Override
	public void setListeners() {
		// listView is assigned in bindViews, so this must run after bindViews.
		listView.setOnItemClickListener(new DirItemClickListener(this));
	}

	@Override
	public void refresh() {

	}

	@Override
	protected void onUpdate(Object... params) {
	}
}
