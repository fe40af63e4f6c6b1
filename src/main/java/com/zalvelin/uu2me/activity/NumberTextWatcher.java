/*
 * A TextWatcher that toggles one clear button after each edit: VISIBLE while there is text, GONE
 * when there is none. The LandActivity constructor picks the phone field's button, and the View
 * constructor lets subclasses such as IdentifyingTextWatcher pass another.
 */
package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows a clear button while its field holds text and hides it once it is empty: for the phone
 * field, flDeletePhone.
 */
class NumberTextWatcher implements TextWatcher {

    final View clearButton;

    NumberTextWatcher(LandActivity activity) {
        this(activity.flDeletePhone);
    }

    NumberTextWatcher(View clearButton) {
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Tests the edited text s itself, so a single space counts as text and keeps the button
        // visible.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }
}
