/*
 * Fetches one page of wall topics matching a keyword for SearchTopicesActivity and appends them to
 * its results. The page comes from activity.pagenum when the request is built and advances only
 * after a successful reply, so repeated runs walk through pages 1, 2, 3. Both refresh indicators
 * are stopped in exception and at the start of showSearchResult.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.WallTopicResultVo;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;

class SearchTopicTask extends MyAsyncTask {
	
	final SearchTopicesActivity activity;
	final String keyword;
	
	SearchTopicTask(SearchTopicesActivity activity, Context context, boolean isOpenProgressDialog, String keyword) {
		super(context, isOpenProgressDialog);
		this.activity = activity;
		this.keyword = keyword; 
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
		activity.mPullToRefreshView.onHeaderRefreshComplete();
		activity.mPullToRefreshView.onFooterRefreshComplete();
	}

	public WallTopicResultVo searchTopics(Void... params) {
		// pagenum goes in as text, followed by the fixed "10", the keyword and two empty strings.
		return ApiClient.getInstance().searchWallTopics(activity.pagenum + "", "10", keyword, "", "");
	}

	public void showSearchResult(WallTopicResultVo result) {
		
		activity.mPullToRefreshView.onHeaderRefreshComplete();
		activity.mPullToRefreshView.onFooterRefreshComplete();
		

		LogUtil.e(result.getResCode());
		LogUtil.e("pageNumber=" + result.getData().getPage_total_num());
		if (1 == result.getResCode()) {
			activity.wallList.addAll(result.getData().getTopic_list());
			// Incremented after appending. For example, pagenum 1 loads page 1 and leaves 2 for
			// the next request.
			activity.pagenum++;
			
			activity.tvSearchNum.setText("查询到" + result.getData().getTotal() + "条结果：");
			activity.ll_search_num.setVisibility(View.VISIBLE);
			activity.tvSearchNum.setVisibility(View.VISIBLE);
			activity.mPullToRefreshView.setVisibility(View.VISIBLE);
			
			
			activity.ll_search.setVisibility(View.GONE);
			
			LogUtil.e("wallListsize=" + activity.wallList.size());
			// setMessage receives the whole reply after wallList already holds the new topics.
			activity.setMessage(result);
		} else {
			// On another resCode nothing is appended and pagenum stays the same, so a retry asks
			// for the same page again.
			showShortToastMessage(result.getResDesc());
		}
		
	}
	
}
