/*
 * Click handler that finishes SearchTopicesActivity and does no other cleanup.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final SearchTopicesActivity activity;
	
	CloseClickListener(SearchTopicesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.finish();
		
	}
	
}
