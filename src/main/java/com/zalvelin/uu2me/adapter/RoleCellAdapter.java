/*
 * Base adapter for role cells. It inflates item_role_gallery, shows each role's nickname and head
 * picture, and draws a selected background on one position. The shared list and selectedPosition
 * are the only state. Subclasses decide which fields give the nickname and head URL.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.global.ImageLoaderOptions;

import java.util.List;

/**
 * The cells of a role gallery: head and nickname of each role, the selected one marked. The list
 * is the activity's own, so the gallery position indexes it directly. Subclasses tell a role's
 * nickname and head picture.
 */
public abstract class RoleCellAdapter<T> extends BaseAdapter {
	private LayoutInflater inflater;
	private List<T> list;
	/** 选中状态 */
	private int selectedPosition = -1;

	/**
	 * Package-private, so only classes in this package can extend it.
	 */
	RoleCellAdapter(Context context, List<T> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Any int is accepted. -1 or a value past the end leaves no cell marked. notifyDataSetChanged
	 * makes visible cells rebind so the mark moves.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only for a new cell. The child views are looked up on every call because no
			// holder is kept.
			convertView = inflater.inflate(R.layout.item_role_gallery, parent, false);
		}
		ImageView ivHead = (ImageView) convertView.findViewById(R.id.iv_head);
		TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
		T role = list.get(position);
		tvName.setText(getNickname(role));
		ImageLoader.getInstance().displayImage(getHeadUrl(role), ivHead,
				ImageLoaderOptions.list_options);
		// Both branches set the background, since a recycled cell may carry the mark from another
		// position. Resource 0 removes it. With selectedPosition 2, a cell reused from position 2
		// for position 5 is cleared.
		if (position == selectedPosition) {
			convertView.setBackgroundResource(R.drawable.role_gallery_selected);
		} else {
			convertView.setBackgroundResource(0);
		}
		return convertView;
	}

	/**
	 * Called for every bound cell with the role at that position.
	 */
	abstract String getNickname(T role);

	abstract String getHeadUrl(T role);
}
