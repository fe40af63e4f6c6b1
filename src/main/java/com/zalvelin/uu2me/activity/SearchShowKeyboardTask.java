/*
 * Asks the input method service, reached through etSearch's own context, to show the soft keyboard
 * for that box once the Timer fires; etSearch is read when the task runs, not when it is built.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Shows the soft keyboard for etSearch; run() is called on the Timer thread, not the UI thread.
 */
class SearchShowKeyboardTask extends TimerTask {
	
	final SearchTopicesActivity activity;
	
	SearchShowKeyboardTask(SearchTopicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.etSearch.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(activity.etSearch, 0);
	}
	

}
