/*
 * Grid adapter for choosing a role. It reuses RoleGalleryAdapter's cells, adds a click listener
 * per cell, moves the selection mark on tap, and reports the tapped position to an optional
 * listener.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalvelin.uu2me.beans.MyFigure;

import java.util.List;

/**
 * The user's roles in CreatRoleSecondActivity's GridView: the cells of RoleGalleryAdapter, and a
 * tap on a cell marks it selected and tells the listener its position.
 */
public class RoleAdapter extends RoleGalleryAdapter {

	public interface RoleAdapterListener {
		void onRoleSelected(int position);
	}

	/**
	 * Optional. A tap without a listener still moves the selection mark.
	 */
	private RoleAdapterListener roleAdapterListener;

	public RoleAdapter(Context context, List<MyFigure.Data> list) {
		super(context, list);
	}

	public void setRoleAdapterListener(RoleAdapterListener roleAdapterListener) {
		this.roleAdapterListener = roleAdapterListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Set on every getView, because a recycled cell would otherwise keep the listener, and the
		// position, of the item it last showed.
		view.setOnClickListener(new RoleClickListener(position));
		return view;
	}

	private class RoleClickListener implements View.OnClickListener {
		private final int position;

		RoleClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The mark moves first. Its notifyDataSetChanged redraws the grid before the listener
			// hears the position.
			setSelectedPosition(position);
			if (roleAdapterListener != null) {
				roleAdapterListener.onRoleSelected(position);
			}
		}
	}
}
