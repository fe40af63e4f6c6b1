package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Task that shows the keyboard for the chat input. It runs on the main thread, 100 ms after a role
 * is confirmed.
 */
class ShowSoftInputDelayTask extends TimerTask {
    final ConfirmRoleClickListener owner;
    ShowSoftInputDelayTask(ConfirmRoleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 延时弹出键盘
        InputMethodManager inputManager = (InputMethodManager)owner.activity.input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(owner.activity.input, 0);
    }
}
