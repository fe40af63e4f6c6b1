/*
 * Given to the topic detail view as its back listener; onBack only finishes the held activity and
 * sets no result.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.topic.TopicDetailView;

/**
 * Back in the topic detail view closes AChatDetailActivity, the screen that only holds that view.
 */
class TopicDetailListener implements TopicDetailView.OnBackListener {

	final AChatDetailActivity activity;

	TopicDetailListener(AChatDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
