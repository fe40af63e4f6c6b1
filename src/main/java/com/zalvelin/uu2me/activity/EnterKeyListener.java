/*
 * Returns true, so the action counts as handled, only when a KeyEvent is present and its key is
 * Enter. IME button actions with no key event return false and keep their default handling.
 */
package com.zalvelin.uu2me.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 键盘回车键的设置
 */
class EnterKeyListener implements TextView.OnEditorActionListener {
    private final SettingCardActivity activity;

    EnterKeyListener(SettingCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }
}
