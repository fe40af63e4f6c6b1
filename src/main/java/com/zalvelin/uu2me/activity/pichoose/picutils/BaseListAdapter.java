/*
 * Generic list adapter. Rows are inflated from one layout id, and each row's ViewHolder is kept in
 * the row's tag. Subclasses only fill a holder for an item in bindItem.
 */
package com.zalvelin.uu2me.activity.pichoose.picutils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表适配器：每条item用layoutId填充，子类在bindItem里给ViewHolder的控件赋值
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected List<T> data;
	private int layoutId;

	public BaseListAdapter(Context context, List<T> data, int layoutId) {
		this.context = context;
		this.data = data;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list. getItem still needs a non-null list.
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated by the ViewHolder, which tags itself on that row. A recycled row
		// gets its holder back from the tag, so every row this adapter reuses must have been
		// created here.
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutId);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// bindItem runs for new and recycled rows alike. It must set every view it uses, or a
		// recycled row keeps the previous item's values.
		bindItem(holder, getItem(position));
		return holder.convertView;
	}

	/**
	 * Called for every row shown, with the holder whose views belong to that row.
	 */
	public abstract void bindItem(ViewHolder holder, T item);
}
