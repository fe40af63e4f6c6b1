/*
 * Click handler for one row of MyFigureActivity's role list. It opens PartakeTopicActivity with
 * that row's MyFigure.Data under "MyFigure" and its index under "position".
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.beans.MyFigure;

class RoleItemClickListener implements View.OnClickListener {
	final MyFigureActivity.RoleListAdapter adapter;
	final MyFigure.Data data;
	/**
	 * Data and index are fixed when the handler is built, so a click sends the values from that
	 * moment.
	 */
	final int position;

	RoleItemClickListener(MyFigureActivity.RoleListAdapter roleListAdapter, MyFigure.Data data, int position) {
		adapter = roleListAdapter;
		this.data =data;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
				Intent intent = new Intent(adapter.activity, PartakeTopicActivity.class);
				intent.putExtra("MyFigure", data);
				intent.putExtra("position", position);
				adapter.activity.startActivity(intent);
	}
}
