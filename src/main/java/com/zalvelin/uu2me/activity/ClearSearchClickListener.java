/*
 * Click handler that empties the search box of SearchTopicesActivity and leaves any shown results
 * untouched.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
	
	final SearchTopicesActivity activity;
	
	ClearSearchClickListener(SearchTopicesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 清空关键字
		activity.etSearch.setText("");
	}
	
}
