/*
 * A timer task that raises the soft keyboard for JoinTopicEditURL's etInput, fetching
 * InputMethodManager from the field's own context. Flag 0 asks for a plain, unforced show.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class JoinTopicShowKeyboardTask extends TimerTask {

    final JoinTopicEditURL activity;

    JoinTopicShowKeyboardTask(JoinTopicEditURL activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)
                activity.etInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.etInput, 0);
    }
}
