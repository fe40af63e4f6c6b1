/*
 * Click handler that empties the search box of SearchTopicesWaterFallActivity and leaves results,
 * history and list visibility untouched.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class WaterFallClearClickListener implements View.OnClickListener {
	
	final SearchTopicesWaterFallActivity activity;
	
	WaterFallClearClickListener(SearchTopicesWaterFallActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// 清空关键字
		activity.etSearch.setText("");
	}

}
