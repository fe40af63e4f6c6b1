/*
 * Closes all open drawers in activity.drawerLayout whenever TopicDetailView calls its back
 * callback.
 */
package com.zalvelin.uu2me.activity.chat;

import com.zalvelin.uu2me.topic.TopicDetailView;

class DrawerCloseListener implements TopicDetailView.OnBackListener {
    final ChatActivity activity;
    DrawerCloseListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public void onBack() {
        activity.drawerLayout.closeDrawers();
    }
}
