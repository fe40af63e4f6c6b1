/*
 * A text watcher that steps the title's font size down in sp as its length passes set thresholds.
 */
package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Shrinks the title font as it grows longer. The title fields of LaunchActivity,
 * LaunchActivitySecond and LaunchActivityThird share it.
 */
class LaunchTitleWatcher implements TextWatcher {

    final EditText etTitle;

    LaunchTitleWatcher(EditText etTitle) {
        this.etTitle = etTitle;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // At 15 characters or fewer no size is set, so shortening the title keeps whatever size it
        // last had.
        if (etTitle.getText().toString().length() > 15) {
            etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        // The checks are separate ifs in ascending order, so the last match wins: 19 characters
        // sets 16 then 14sp, and 24 passes all four and ends at 10sp.
        if (etTitle.getText().toString().length() > 18) {
            etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        if (etTitle.getText().toString().length() > 20) {
            etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        if (etTitle.getText().toString().length() > 23) {
            etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }
}
