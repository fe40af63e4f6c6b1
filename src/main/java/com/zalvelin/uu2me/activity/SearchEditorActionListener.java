/*
 * Runs a fresh search in SearchTopicesActivity when the keyboard's search action fires. An empty
 * keyword only shows a prompt. Otherwise the keyboard is hidden, the keyword stored, paging
 * restarted, old results cleared and getWalls called.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchTopicesActivity activity;

	SearchEditorActionListener(SearchTopicesActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			
			if (StringUtil.isNullOrEmpty(activity.etSearch.getText().toString())) {
				ToastUtil.showToast("请输入关键字");
				LogUtil.e("请输入关键字");
			} else {
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) activity.etSearch.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				activity.keyword = activity.etSearch.getText().toString();
				// Reset before getWalls so the new keyword starts from page 1 and wallList holds
				// nothing from the earlier search.
				activity.pagenum = 1;
				activity.wallList.clear();
				activity.getWalls(activity.keyword);
				LogUtil.e("search,search");
			}
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
