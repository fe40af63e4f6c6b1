/*
 * Back callback for TopicDetailView that closes all open drawers of One2OneActivity's drawerLayout
 * when onBack fires.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.topic.TopicDetailView;

class TopicPanelListener implements TopicDetailView.OnBackListener {
	final One2OneActivity activity;

	TopicPanelListener(One2OneActivity one2OneActivity) {
		activity = one2OneActivity;
	}

	@Override
	public void onBack() {
		activity.drawerLayout.closeDrawers();
	}
}
