/*
 * Runs one keyword search page for SearchTopicesWaterFallActivity and applies it to the waterfall
 * list. A successful reply first records the keyword in the SEARCH_MEMERY history. It then updates
 * the count and the load-more state and either replaces (mode 1) or appends to (mode 2) wallList.
 * A failure marks the footer failed and stops the refresh; a non-1 resCode only shows a toast.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.WallTopicResultVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.widget.waterfallmy.meview.XListView;

class WaterFallSearchTask extends MyAsyncTask {

	final SearchTopicesWaterFallActivity activity;
	final int page;
	final String keyword;
	/**
	 * 1 replaces the list and stops the header refresh, and 2 appends and resets the footer. Any
	 * other value changes neither wallList nor the refresh state.
	 */
	final int loadMode;

	WaterFallSearchTask(SearchTopicesWaterFallActivity activity, Context context, boolean isOpenProgressDialog,
			int page, String keyword, int loadMode) {
		super(context, isOpenProgressDialog);
		this.activity = activity;
		this.page = page;
		this.keyword = keyword;
		this.loadMode = loadMode;
	}

	@Override
	public Object before(Object[] params) {
		return searchTopics((Void[]) params);
	}

	@Override
	public void after(Object result) {
		showSearchResult((WallTopicResultVo) result);
	}

	@Override
	public void exception() {
		// On failure the footer shows the failed state and any header refresh is stopped.
		activity.mAdapterView.setFooterState(XListView.FOOTER_FAILED);
		activity.mAdapterView.stopRefresh();

	}

	public WallTopicResultVo searchTopics(Void... params) {
		// page and keyword come from the constructor and the wall id from the activity. The "20"
		// matches the size check in showSearchResult.
		return ApiClient.getInstance().searchWallTopics(page + "", "20", keyword, activity.wall_id, "0");
	}

	public void showSearchResult(WallTopicResultVo result) {
		if (result.getResCode() == 1) {

			if (activity.listMemeryArry.size() > 0) {
				boolean isSame = false;
				// Scans for an exact match; the stored history grows only when no entry equals
				// this keyword.
				for (int i = 0; i < activity.listMemeryArry.size(); i++) {
					if (this.keyword.equals(activity.listMemeryArry.get(i))) {
						isSame = true;
						break;
					}
				}
				if (isSame == false) {
					// History is one string in which each keyword is followed by "/##/". For
					// example, "" plus "cat" gives "cat/##/", and then "dog" gives
					// "cat/##/dog/##/".
					activity.memerySharePerfenceStr = activity.memerySharePerfenceStr + this.keyword + "/##/";
					SharedPreferenceUtil.saveString(activity, "SEARCH_MEMERY", activity.memerySharePerfenceStr);
				}
			} else {
				// An empty in-memory list skips the duplicate scan and appends directly.
				activity.memerySharePerfenceStr = activity.memerySharePerfenceStr + this.keyword + "/##/";
				SharedPreferenceUtil.saveString(activity, "SEARCH_MEMERY", activity.memerySharePerfenceStr);
			}

			// Runs after the save, whether or not a keyword was added.
			activity.getSearchMemery();

			activity.tvSearchNum.setText("查询到" + result.getData().getTotal() + "条结果：");
			activity.ll_search_num.setVisibility(View.VISIBLE);
			activity.tvSearchNum.setVisibility(View.VISIBLE);

			activity.ll_search.setVisibility(View.GONE);

			// A page shorter than 20 turns load-more off. For example, 13 topics disable it, while
			// exactly 20 keep it on even if the next page turns out empty.
			if (result.getData().getTopic_list().size() < 20) {
				activity.mAdapterView.setPullLoadEnable(false);
			} else {
				activity.mAdapterView.setPullLoadEnable(true);
			}
			
			if (this.loadMode == 1) {
				// Only a fresh load resets currentPage; mode 2 leaves it unchanged.
				activity.currentPage = 1;
				activity.wallList.clear();
				activity.wallList.addAll(result.getData().getTopic_list());
				activity.mAdapter.notifyDataSetChanged();
				activity.mAdapterView.stopRefresh();
			} else if (this.loadMode == 2) {
				// 加载更多
				activity.mAdapterView.setFooterState(XListView.FOOTER_NORMAL);
				activity.wallList.addAll(result.getData().getTopic_list());
				activity.mAdapter.notifyDataSetChanged();
				// An empty appended page keeps the list as it was and only shows a toast.
				if (result.getData().getTopic_list().size() == 0) {
					ToastUtil.showToast("人家都让你看光啦！");
				}
			}
			
			// Visibility depends on the whole wallList, not just this page, so an empty mode-2
			// page still shows earlier results.
			if (activity.wallList.size() > 0) {
				activity.mAdapterView.setVisibility(View.VISIBLE);
				activity.ly_search_memery_body.setVisibility(View.GONE);

				activity.tvSearchNoData.setVisibility(View.GONE);
			} else {
				activity.mAdapterView.setVisibility(View.GONE);
				activity.tvSearchNoData.setText("没有搜索到相关话题");
				activity.tvSearchNoData.setVisibility(View.VISIBLE);

				activity.ly_search_memery_body.setVisibility(View.GONE);
			}

			LogUtil.e("wallListsize=" + activity.wallList.size());
		} else {
			ToastUtil.showToast(result.getResDesc());

		}

	}

}
