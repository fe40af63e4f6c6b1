package com.zalvelin.uu2me.activity.chat;

import com.zalvelin.uu2me.activity.chat.chatAdapter.ChatAdapter;
import com.zalvelin.uu2me.beans.ChatInfo;

import java.util.Timer;

class AtUserSelectListener implements ChatAdapter.AtUserListener {
    final ChatActivity activity;
    AtUserSelectListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public void onAtUserSelected(ChatInfo chatInfo, int i) {
        activity.input.setText(activity.input.getText().toString() + "@" + chatInfo.name + " ");
        activity.atList.add(chatInfo);

        Timer timer = new Timer();
        activity.input.setFocusable(true);
        activity.input.setFocusableInTouchMode(true);
        activity.input.requestFocus();
        activity.input.setSelection(activity.input.getText().toString().length());
        // The keyboard is shown 200 ms later on the Timer's thread, after the focus request above.
        timer.schedule(new ShowSoftInputTask(this), 200);
    }
}
