/*
 * A focus listener on LandActivity's phone field that shows flDeletePhone only while the field is
 * focused and et_number holds text. It hides the button on blur whatever the content.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class LandPhoneFocusListener implements View.OnFocusChangeListener {

    final LandActivity activity;

    LandPhoneFocusListener(LandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && activity.et_number.getText().toString().length() > 0) {
            activity.flDeletePhone.setVisibility(View.VISIBLE);
        } else {
            activity.flDeletePhone.setVisibility(View.GONE);
        }
    }
}
