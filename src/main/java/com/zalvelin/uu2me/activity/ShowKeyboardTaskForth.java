package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTaskForth extends TimerTask {
    final LaunchActivityForth activity;

    ShowKeyboardTaskForth(LaunchActivityForth launchActivityForth) {
        this.activity = launchActivityForth;
    }

    /**
     * Posted on the UI thread by LaunchActivityForth; asks the input method to show the keyboard for
     * etTitle, with no flags.
     */
    public void run() {
        ((InputMethodManager) this.activity.etTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.etTitle, 0);
    }
}
