/*
 * On click, moves the chat list with setSelection(130), which jumps straight to that row index
 * without a smooth scroll.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;

class ScrollToPositionClickListener implements View.OnClickListener {
    final ChatActivity activity;

    ScrollToPositionClickListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.mListView.setSelection(130);
    }
}
