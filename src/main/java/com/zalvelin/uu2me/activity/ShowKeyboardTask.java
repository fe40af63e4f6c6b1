package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final LaunchActivity activity;

    ShowKeyboardTask(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    /**
     * Posted on the UI thread by LaunchActivity; asks the input method to show the keyboard for
     * etTitle, with no flags.
     */
    public void run() {
        ((InputMethodManager) this.activity.etTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.activity.etTitle, 0);
    }
}
