/*
 * Click handler that finishes the activity it was given, which closes the chat screen.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final ChatActivity activity;
    ExitClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
