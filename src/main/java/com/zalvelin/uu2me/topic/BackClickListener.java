/*
 * Forwards a tap on the back area to the owning view's back listener, but only if one has been
 * set.
 */
package com.zalvelin.uu2me.topic;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final TopicDetailView owner;

    BackClickListener(TopicDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.backListener != null) {
            owner.backListener.onBack();
        }
    }
}
