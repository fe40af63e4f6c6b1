package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the phone clear button while the phone field holds text and hides it once it is empty.
 */
class NumberTextWatcher implements TextWatcher {

    final LandActivity activity;

    NumberTextWatcher(LandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            activity.flDeletePhone.setVisibility(View.VISIBLE);
        } else {
            activity.flDeletePhone.setVisibility(View.GONE);
        }
    }
}
