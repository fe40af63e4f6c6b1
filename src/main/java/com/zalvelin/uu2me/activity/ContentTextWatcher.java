/*
 * A TextWatcher that checks the watched field's length after every edit and shows a length toast
 * once it passes 67 characters.
 */
package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Content field of LaunchActivitySecond and LaunchActivityThird: the same length hint as
 * ContentWatcher gives on LaunchActivityForth. Nothing is cut off.
 */
class ContentTextWatcher implements TextWatcher {

    final EditText etContext;

    ContentTextWatcher(EditText etContext) {
        this.etContext = etContext;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field, not s, and tests > 67, so the toast first appears at 68 characters and
        // again on every later edit, e.g. the 69th character toasts once more.
        if (etContext.getText().toString().length() > 67) {
            ToastUtil.showToast("您已输入68个字啦");
        }
    }
}
