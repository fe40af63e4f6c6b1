/*
 * Timer task that, when it fires, asks the system input method manager to show the soft keyboard
 * for the activity's input view, passing no flags.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final ChatActivity activity;

    ShowKeyboardTask(ChatActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager)
                activity.input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.showSoftInput(activity.input, 0);
    }
}
