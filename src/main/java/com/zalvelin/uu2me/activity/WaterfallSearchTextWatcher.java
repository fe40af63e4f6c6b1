/*
 * Acts only after each edit and looks only at the whole text's length; the before and on callbacks
 * do nothing.
 */
package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keyword box of the search screen: with text the clear button flX shows; once it is empty the
 * clear button hides and the search history comes back in place of the results.
 */
class WaterfallSearchTextWatcher implements TextWatcher {
	final SearchTopicesWaterFallActivity activity;

	WaterfallSearchTextWatcher(SearchTopicesWaterFallActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.flX.setVisibility(View.VISIBLE);
		} else {
			activity.flX.setVisibility(View.GONE);
			activity.ly_search_memery_body.setVisibility(View.VISIBLE);
			activity.mAdapterView.setVisibility(View.GONE);
			activity.ll_search_num.setVisibility(View.GONE);
			activity.tvSearchNoData.setVisibility(View.GONE);
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
