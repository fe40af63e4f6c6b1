package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Keyword box of SearchTopicesActivity: the clear button flX shows while there is text.
 */
class SearchTextWatcher implements TextWatcher {

	final SearchTopicesActivity activity;

	SearchTextWatcher(SearchTopicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.flX.setVisibility(View.VISIBLE);
		} else {
			activity.flX.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
