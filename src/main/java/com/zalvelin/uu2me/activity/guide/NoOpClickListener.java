/*
 * A click listener that does nothing. It holds the StartHomeClickListener that installed it.
 */
package com.zalvelin.uu2me.activity.guide;

import android.view.View;
import android.view.View.OnClickListener;

class NoOpClickListener implements OnClickListener {
	final StartHomeClickListener startListener;

	NoOpClickListener(StartHomeClickListener startListener) {
		this.startListener = startListener;
	}

	@Override
	public void onClick(View v) {

	}
}
