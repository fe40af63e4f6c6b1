/*
 * An abstract base for the waterfall list: a ScrollView that holds the row views. Subclasses
 * supply setAdapter and send row taps through performItemClick to the one listener kept here.
 */
package com.zalvelin.uu2me.widget.waterfallmy.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ScrollView;

/**
 * Base of the waterfall list: a vertically scrolling view whose rows come from an Adapter, with
 * the item click callback of an AdapterView.
 */
public abstract class PLA_AdapterView<T extends Adapter> extends ScrollView {

	/**
	 * Called when a row is tapped; position counts the header rows too.
	 */
	public interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * At most one listener; setting a new one replaces the old, and null removes it.
	 */
	private OnItemClickListener mOnItemClickListener;

	public PLA_AdapterView(Context context) {
		super(context);
	}

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void setAdapter(T adapter);

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Passes a tap to the listener; returns false when none is set.
	 */
	public boolean performItemClick(View view, int position, long id) {
		if (mOnItemClickListener == null) {
			return false;
		}
		// The list itself is passed as the parent, so the listener can tell lists apart.
		mOnItemClickListener.onItemClick(this, view, position, id);
		return true;
	}
}
