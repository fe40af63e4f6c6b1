package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

/**
 * Shrinks the title font as it grows longer.
 */
class LaunchTitleWatcher implements TextWatcher {

    final LaunchActivity activity;

    LaunchTitleWatcher(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Checks run in order and later ones override. Length 22 ends at 12sp and 25 at 10sp. At
        // 15 or fewer the size is left unchanged and never restored.
        if (activity.etTitle.getText().toString().length() > 15) {
            activity.etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if (activity.etTitle.getText().toString().length() > 18) {
            activity.etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        if (activity.etTitle.getText().toString().length() > 20) {
            activity.etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        if (activity.etTitle.getText().toString().length() > 23) {
            activity.etTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        }
    }
}
