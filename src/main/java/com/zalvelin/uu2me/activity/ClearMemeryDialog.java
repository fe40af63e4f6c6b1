/*
 * Confirmation dialog for SearchTopicesWaterFallActivity. Confirming wipes the saved search
 * history and the in-memory list, then refreshes the adapter and hides the clear control.
 * Cancelling only dismisses.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.widget.SingleTitleDialog;

class ClearMemeryDialog extends SingleTitleDialog {
	
	final SearchTopicesWaterFallActivity activity;
	
	ClearMemeryDialog(SearchTopicesWaterFallActivity activity, Context context, String title) {
		super(context, title);
		this.activity = activity;
	}
	

	@Override
	public void onConfirm(View v) {
		// The preference is emptied before the list is cleared and getSearchMemery runs again at
		// the end of this sequence.
		SharedPreferenceUtil.saveString(activity,
				"SEARCH_MEMERY", "");
		activity.listMemeryArry.clear();
		activity.memeryAdapter.notifyDataSetChanged();
		activity.getSearchMemery();
		activity.tvClearMemery.setVisibility(View.GONE);
		dismiss();
	}

	@Override
	public void onCancel(View v) {
		dismiss();
	}

}
