package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Posted on the main thread by LaunchActivitySecond. Flag 0 asks for no extra show behaviour.
 */
class LaunchSecondShowKeyboardTask extends TimerTask {

    final LaunchActivitySecond activity;

    LaunchSecondShowKeyboardTask(LaunchActivitySecond activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.etTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.etTitle, 0);
    }
}
