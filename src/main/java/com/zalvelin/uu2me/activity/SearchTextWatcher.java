/*
 * Reuses NumberTextWatcher's behaviour as it stands, handing it the activity's flX view once at
 * construction.
 */
package com.zalvelin.uu2me.activity;

/**
 * Keyword box of SearchTopicesActivity: the clear button flX shows while there is text.
 */
class SearchTextWatcher extends NumberTextWatcher {

	SearchTextWatcher(SearchTopicesActivity activity) {
		super(activity.flX);
	}
}
