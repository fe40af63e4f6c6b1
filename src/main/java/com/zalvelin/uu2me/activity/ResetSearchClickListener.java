/*
 * Click handler that returns SearchTopicesActivity to its starting layout. It clears the keyword,
 * shows ll_search again and hides both the result count and the pull-to-refresh results view.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class ResetSearchClickListener implements View.OnClickListener {
	
	final SearchTopicesActivity activity;
	
	ResetSearchClickListener(SearchTopicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// 清空关键字，清空搜索结果
		activity.etSearch.setText("");
		activity.ll_search.setVisibility(View.VISIBLE);
		activity.ll_search_num.setVisibility(View.GONE);
		activity.mPullToRefreshView.setVisibility(View.GONE);
		
	}
	
}
