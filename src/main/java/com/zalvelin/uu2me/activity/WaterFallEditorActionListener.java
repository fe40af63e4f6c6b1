/*
 * Starts a new search in SearchTopicesWaterFallActivity when the keyboard's search action fires.
 * An empty box only prompts for a keyword. Otherwise the keyboard is hidden, the keyword stored
 * and the views switched between the result and history layouts. Then getData is called with the
 * keyword.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class WaterFallEditorActionListener implements TextView.OnEditorActionListener {

	final SearchTopicesWaterFallActivity activity;

	WaterFallEditorActionListener(SearchTopicesWaterFallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (StringUtil.isNullOrEmpty(activity.etSearch.getText().toString())) {
				ToastUtil.showToast("请输入关键字");
				LogUtil.e("请输入关键字");
			} else {
				InputMethodManager imm = (InputMethodManager) activity.etSearch.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				// The window token comes from whichever view currently has focus in the activity.
				imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				activity.keyword = activity.etSearch.getText().toString();
				// Text with at least one character shows flX and hides the history body. The else
				// branch restores the history and hides the results, the count and the no-data
				// message.
				if (activity.etSearch.getText().toString().length() > 0) {
					activity.flX.setVisibility(View.VISIBLE);
					activity.ly_search_memery_body.setVisibility(View.GONE);
				} else {
					activity.flX.setVisibility(View.GONE);
					activity.ly_search_memery_body.setVisibility(View.VISIBLE);
					activity.mAdapterView.setVisibility(View.GONE);

					activity.ll_search_num.setVisibility(View.GONE);
					activity.tvSearchNoData.setVisibility(View.GONE);
				}
				activity.getData(activity.keyword, 1, 1, true);
				LogUtil.e("search,search");
			}
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}

}
