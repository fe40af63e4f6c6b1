/*
 * Click handler for a keyword tag from StellarMapAdapter. The tag text becomes the activity
 * keyword, is toasted and copied into the search box, and is then searched with getWalls before
 * ll_search is hidden.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.TextView;

import com.zalvelin.uu2me.util.ToastUtil;

class SearchMemeryItemClickListener implements View.OnClickListener {
	
	final SearchTopicesActivity.StellarMapAdapter adapter;
	final TextView textView;
	
	SearchMemeryItemClickListener(SearchTopicesActivity.StellarMapAdapter adapter, TextView textView) {
		this.adapter = adapter;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		
		adapter.activity.keyword = textView.getText().toString();
		ToastUtil.showToast(adapter.activity.keyword);
		adapter.activity.etSearch.setText(adapter.activity.keyword);
		// Puts the cursor after the last character of the copied keyword.
		adapter.activity.etSearch.setSelection(adapter.activity.keyword.length());
		// 搜索关键字
		adapter.activity.getWalls(adapter.activity.keyword);
		adapter.activity.ll_search.setVisibility(View.GONE);
	}
	
	
}
