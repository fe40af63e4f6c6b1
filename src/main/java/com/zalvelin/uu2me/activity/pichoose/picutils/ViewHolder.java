/*
 * Per-row view cache for BaseListAdapter. It owns the inflated row, registers itself as the row's
 * tag, and finds child views by id once, then serves them from a SparseArray. Its helpers cast the
 * found view to TextView or ImageView, so each id must belong to a view of that kind.
 */
package com.zalvelin.uu2me.activity.pichoose.picutils;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.global.ImageLoaderOptions;

/**
 * 一条item的控件缓存，挂在convertView的tag上
 */
public class ViewHolder {

	final View convertView;
	private SparseArray<View> views = new SparseArray<View>();

	ViewHolder(Context context, ViewGroup parent, int layoutId) {
		// The parent is passed so its layout params apply, but attachToRoot is false because the
		// adapter returns the row itself.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// The tag is how BaseListAdapter recovers this holder when a row is recycled.
		convertView.setTag(this);
	}

	public View getView(int viewId) {
		// The first lookup of an id searches the view tree, and later lookups use the cache. An id
		// that is not found is stored as null, so it is searched again next time.
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}

	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	public void setImageResource(int viewId, int resId) {
		((ImageView) getView(viewId)).setImageResource(resId);
	}

	/**
	 * 显示本地图片，path是文件路径；加载完成前保留控件原来的图
	 */
	public void setImageByUrl(int viewId, String path) {
		ImageLoader.getInstance().displayImage("file://" + path, (ImageView) getView(viewId),
				ImageLoaderOptions.pager_options);
	}
}
