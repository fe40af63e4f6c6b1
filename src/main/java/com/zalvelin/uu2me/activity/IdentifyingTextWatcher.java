package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the code clear button while the SMS code field holds text and hides it once it is empty.
 */
class IdentifyingTextWatcher implements TextWatcher {

    final LandActivity activity;

    IdentifyingTextWatcher(LandActivity activity) {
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
            activity.flDeleteCheckCode.setVisibility(View.VISIBLE);
        } else {
            activity.flDeleteCheckCode.setVisibility(View.GONE);
        }
    }
}
