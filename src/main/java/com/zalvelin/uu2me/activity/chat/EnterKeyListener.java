/*
 * Consumes editor actions that arrive with an Enter key event, so that Enter has no effect;
 * actions with no key event are passed on by returning false.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.KeyEvent;
import android.widget.TextView;

class EnterKeyListener implements TextView.OnEditorActionListener {
    final ChatActivity activity;
    EnterKeyListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 软键盘的动作键不带按键事件
        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return true;
        }
        return false;
    }
}
