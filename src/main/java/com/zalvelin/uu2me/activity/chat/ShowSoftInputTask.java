package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Task that shows the soft keyboard for the chat input. It runs on the main thread.
 */
class ShowSoftInputTask extends TimerTask {
    final AtUserSelectListener caller;
    ShowSoftInputTask(AtUserSelectListener caller) { this.caller = caller; }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager)caller.activity.input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(caller.activity.input,0);
    }
}
