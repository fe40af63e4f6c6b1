package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Posted on the main thread by LaunchActivityThird. Flag 0 asks for no extra show behaviour.
 */
class LaunchThirdShowKeyboardTask extends TimerTask {

    final LaunchActivityThird activity;

    LaunchThirdShowKeyboardTask(LaunchActivityThird activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager inputManager = (InputMethodManager) activity.etTitle.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(activity.etTitle, 0);
    }
}
