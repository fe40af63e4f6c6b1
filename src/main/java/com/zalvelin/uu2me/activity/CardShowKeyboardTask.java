/*
 * A TimerTask that asks the input method manager to show the soft keyboard for the dit_name field
 * of the activity reached through a PhotoUpdateReceiver.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/**
 * Opens the soft keyboard on dit_name, posted on the main thread.
 */
class CardShowKeyboardTask extends TimerTask {
    /**
     * Used only to reach receiver.activity.dit_name when run() fires; the field is looked up then,
     * not when the task is created.
     */
    private final SettingCardActivity.PhotoUpdateReceiver receiver;

    CardShowKeyboardTask(SettingCardActivity.PhotoUpdateReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The manager comes from the field's own context, so the field needs a live context when
        // the task runs.
        @SuppressWarnings("static-access")
        InputMethodManager m = (InputMethodManager) receiver.activity.dit_name
                .getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        // Flag 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
        m.showSoftInput(receiver.activity.dit_name, 0);
    }
}
