/*
 * Raises the soft keyboard for the code field of the LandActivity that the given LandSmsCodeTask
 * belongs to. Although it is a TimerTask, LandSmsCodeTask uses it as a plain Runnable through
 * View.postDelayed.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class LandShowKeyboardTask extends TimerTask {

    final LandSmsCodeTask landSmsCodeTask;

    LandShowKeyboardTask(LandSmsCodeTask landSmsCodeTask) {
        super();
        this.landSmsCodeTask = landSmsCodeTask;
    }

    @Override
    public void run() {
        // Runs on the main thread 500 ms after LandSmsCodeTask's request.
        InputMethodManager imm = (InputMethodManager)
                landSmsCodeTask.activity.et_identifying.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(landSmsCodeTask.activity.et_identifying, 0);
    }
}
