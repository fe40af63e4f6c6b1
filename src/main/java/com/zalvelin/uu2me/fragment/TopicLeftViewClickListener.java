/*
 * Toggles the topic screen between its two pull-to-refresh views, swaps the left button's
 * background, and saves the chosen mode under "isfold" in shared preferences.
 */
package com.zalvelin.uu2me.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

class TopicLeftViewClickListener implements android.view.View.OnClickListener {
	final FragmentTopic topicFragment;

	TopicLeftViewClickListener(FragmentTopic topic) {
		this.topicFragment = topic;
	}

	public void onClick(View view) {
		// Each click reports the analytics event before the toggle happens.
		MobclickAgent.onEvent(this.topicFragment.getActivity(), "topic_leftview");
		// When isFold is true, the folded view is shown and false is stored; the else branch does
		// the reverse.
		if (this.topicFragment.isFold) {
			FragmentTopic.ptrsv_topicsunfold.setVisibility(View.INVISIBLE);
			FragmentTopic.ptrsv_topicsfold.setVisibility(View.VISIBLE);
			this.topicFragment.tv_home_leftview.setBackgroundResource(R.drawable.topic_left_tile);
			SharedPreferenceUtil.saveBoolean(FragmentTopic.activity, "isfold", false);
		} else {
			this.topicFragment.tv_home_leftview
					.setBackgroundResource(R.drawable.topic_left_grouping);
			FragmentTopic.ptrsv_topicsunfold.setVisibility(View.VISIBLE);
			FragmentTopic.ptrsv_topicsfold.setVisibility(View.INVISIBLE);
			SharedPreferenceUtil.saveBoolean(FragmentTopic.activity, "isfold", true);
		}

		// After the flip, the stored "isfold" always equals the new isFold value.
		topicFragment.isFold = !topicFragment.isFold;
	}
}
