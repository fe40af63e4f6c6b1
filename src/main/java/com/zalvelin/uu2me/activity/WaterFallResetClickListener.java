/*
 * Click handler that returns SearchTopicesWaterFallActivity to its empty search state. It resets
 * the list view, clears the keyword, shows ll_search and hides both the count and the results.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class WaterFallResetClickListener implements View.OnClickListener {
	
	final SearchTopicesWaterFallActivity activity;
	
	WaterFallResetClickListener(SearchTopicesWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		activity.mAdapterView.resetState();
		
		// 清空关键字，清空搜索结果
		activity.etSearch.setText("");
		activity.ll_search.setVisibility(View.VISIBLE);
		activity.ll_search_num.setVisibility(View.GONE);
		// The list is emptied and the adapter notified before the view is hidden, so it holds no
		// old rows when a later search shows it.
		activity.wallList.clear();
		activity.mAdapter.notifyDataSetChanged();
		activity.mAdapterView.setVisibility(View.GONE);
	}
	
}
