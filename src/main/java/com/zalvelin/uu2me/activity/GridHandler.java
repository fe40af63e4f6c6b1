/*
 * Handler that tells the activity's adapter its data changed when a message with what 1 arrives;
 * any other code only goes on to the base Handler.
 */
package com.zalvelin.uu2me.activity;

import android.os.Handler;
import android.os.Message;

class GridHandler extends Handler {
	final LaunchActivityThird.GridImageAdapter grid;

	GridHandler(LaunchActivityThird.GridImageAdapter gridImageAdapter) {
		grid = gridImageAdapter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			grid.activity.adapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
