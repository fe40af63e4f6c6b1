/*
 * Back callback for TopicDetailView that closes all open drawers of OneToOneActivity's
 * drawerLayout.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.topic.TopicDetailView;

class OneToOneTopicPanelListener implements TopicDetailView.OnBackListener {
	final OneToOneActivity activity;

	OneToOneTopicPanelListener(OneToOneActivity oneToOneActivity) {
		activity = oneToOneActivity;
	}

	@Override
	public void onBack() {
		activity.drawerLayout.closeDrawers();
	}
}
