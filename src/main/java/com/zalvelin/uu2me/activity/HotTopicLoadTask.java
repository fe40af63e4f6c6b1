/*
 * Loads hot-topic keywords for SearchTopicesActivity through MyAsyncTask: before sends the request
 * and after shows the reply. Shown keywords go into activity.slist, and stellarMap gets a new
 * StellarMapAdapter with group 0 and regularity 15 by 15. In exception, and for a null reply or a
 * resCode other than 1, the task falls back to JSON cached under the hotTopic preference. It does
 * so only when that cached string is non-empty.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.HotTopic;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

import java.util.ArrayList;

class HotTopicLoadTask extends MyAsyncTask {
	
	final SearchTopicesActivity activity;
	
	HotTopicLoadTask(SearchTopicesActivity activity, Context context, boolean isOpenProgressDialog) {
		super(context, isOpenProgressDialog);
		this.activity = activity;
	}

	@Override
	public Object before(Object[] params) {
		return queryHotTopic((Void[]) params);
	}
	
	@Override
	public void after(Object result) {
		showHotTopics((HotTopic) result);
	}

	@Override
	public void exception() {
		LogUtil.e("hotTopic111");
		// Only a non-empty cached string is parsed into a HotTopic. Otherwise slist and the map
		// keep what they had.
		String hotTopic = SharedPreferenceUtil.getString(UU2MeApplication.context, "hotTopic");
		if (!hotTopic.equals("")) {
			HotTopic cached = JsonUtil.parseJsonToBean(hotTopic, HotTopic.class);
			activity.slist = cached.data;
			activity.stellarMap.setAdapter(activity.new StellarMapAdapter());
			activity.stellarMap.setGroup(0, true);
			activity.stellarMap.setRegularity(15, 15);
		}
	}

	public HotTopic queryHotTopic(Void... params) {
		// params is unused; every request sends the fixed strings "1" and "32".
		return ApiClient.getInstance().getHotTopic("1", "32");
	}

	public void showHotTopics(HotTopic result) {
		
		LogUtil.e("HotTopic");
		// A null reply takes the cached path. Unlike the other two fallbacks, this one also shows
		// or hides ll_search according to whether the cached list has any keywords.
		if (result == null) {
			LogUtil.e("hotTopic");
			String hotTopic = SharedPreferenceUtil.getString(UU2MeApplication.context, "hotTopic");
			if (!hotTopic.equals("")) {
				HotTopic cached = JsonUtil.parseJsonToBean(hotTopic, HotTopic.class);
				activity.slist = cached.data;
				if(activity.slist.size() > 0){
					activity.ll_search.setVisibility(View.VISIBLE);
				}else{
					activity.ll_search.setVisibility(View.GONE);
				}
				activity.stellarMap.setAdapter(activity.new StellarMapAdapter());
				activity.stellarMap.setGroup(0, true);
				activity.stellarMap.setRegularity(15, 15);
			}
			
		} else {
			if (result.resCode == 1) {
				ArrayList<String> data = result.data;
				// A successful but empty list hides ll_search and leaves slist and the map as they
				// were.
				if(data.size() > 0){
					activity.slist = data;
					activity.stellarMap.setAdapter(activity.new StellarMapAdapter());
					activity.stellarMap.setGroup(0, true);
					activity.stellarMap.setRegularity(15, 15);
				}else{
					activity.ll_search.setVisibility(View.GONE);
					LogUtil.e("setVisibility");
				}
			} else {
				// A resCode other than 1 uses the same cache fallback as exception and does not
				// touch ll_search.
				LogUtil.e("hotTopic111");
				String hotTopic = SharedPreferenceUtil.getString(UU2MeApplication.context, "hotTopic");
				if (!hotTopic.equals("")) {
					HotTopic cached = JsonUtil.parseJsonToBean(hotTopic, HotTopic.class);
					activity.slist = cached.data;
					activity.stellarMap.setAdapter(activity.new StellarMapAdapter());
					activity.stellarMap.setGroup(0, true);
					activity.stellarMap.setRegularity(15, 15);
				}
			}
		}
		
	}
	
}
