/*
 * Handles picking a user to mention. It appends "@name " to the input text and records the
 * ChatInfo in activity.atList, then focuses the input with the caret at the end.
 */
package com.zalvelin.uu2me.activity.chat;

import com.zalvelin.uu2me.activity.chat.chatAdapter.ChatAdapter;
import com.zalvelin.uu2me.beans.ChatInfo;

class AtUserSelectListener implements ChatAdapter.AtUserListener {
    final ChatActivity activity;
    AtUserSelectListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public void onAtUserSelected(ChatInfo chatInfo, int i) {
        activity.input.setText(activity.input.getText().toString() + "@" + chatInfo.name + " ");
        activity.atList.add(chatInfo);

        activity.input.setFocusable(true);
        activity.input.setFocusableInTouchMode(true);
        activity.input.requestFocus();
        // The caret is placed after the full text, so typing continues right after the inserted
        // mention.
        activity.input.setSelection(activity.input.getText().toString().length());
        // The keyboard is shown 200 ms later on the main thread, after the focus request above.
        activity.input.postDelayed(new ShowSoftInputTask(this), 200);
    }
}
