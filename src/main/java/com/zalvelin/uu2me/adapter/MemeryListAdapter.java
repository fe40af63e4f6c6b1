/*
 * List adapter for search-history keywords. Each row is a plain TextView built in code, with 12 dp
 * padding and 16 sp text.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvelin.uu2me.util.PxToDp;

import java.util.ArrayList;

/**
 * 搜索历史列表: one row of text for each keyword in the list it is given.
 */
public class MemeryListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Starts as an empty list, so the adapter works before setList is called.
	 */
	private ArrayList<String> list = new ArrayList<String>();

	public MemeryListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the passed list itself, so later changes show after notifyDataSetChanged.
	 */
	public void setList(ArrayList<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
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
		// Every row is a TextView created below, so a recycled row can be cast directly.
		TextView textView = (TextView) convertView;
		// Padding and size are set only on new rows. Recycled rows keep them, and only their text
		// changes.
		if (textView == null) {
			textView = new TextView(context);
			int padding = PxToDp.dip2px(context, 12);
			textView.setPadding(padding, padding, padding, padding);
			// Sizes in sp follow the user's font scale setting.
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		textView.setText(list.get(position));
		return textView;
	}
}
