/*
 * A focus listener for LandActivity's verification code input that toggles its clear button.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

/**
 * Shows flDeleteCheckCode only when this view has focus and et_identifying is non-empty.
 */
class LandCodeFocusListener implements View.OnFocusChangeListener {

    final LandActivity activity;

    LandCodeFocusListener(LandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Leaving the field always hides the button, even with text present; the length is checked
        // only when focus changes.
        if (hasFocus && activity.et_identifying.getText().toString().length() > 0) {
            activity.flDeleteCheckCode.setVisibility(View.VISIBLE);
        } else {
            activity.flDeleteCheckCode.setVisibility(View.GONE);
        }
    }
}
