/*
 * A TextWatcher on the wall title that, after each edit, switches tv_create's background and click
 * listener depending on whether the trimmed title is empty. Both listeners it installs receive
 * this watcher.
 */
package com.zalvelin.uu2me.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalvelin.uu2me.R;

/**
 * Watches the wall title: a title that is not blank arms tv_create with CreateWallSubmitListener
 * and the enabled look; a blank one gives it the idle listener and the disabled look.
 */
class CreateWallTitleWatcher implements TextWatcher {
    final CreateWallActivity activity;

    CreateWallTitleWatcher(CreateWallActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        // Because of trim(), a title made only of spaces counts as blank, e.g. "   " gives the
        // idle listener and the disabled look.
        if (activity.et_create_title.getText().toString().trim().length() > 0) {
            activity.tv_create.setBackgroundResource(R.drawable.btn_enter_selector);
            // A new listener is created on every edit, and setOnClickListener replaces the
            // previous one, so only the latest stays attached.
            activity.tv_create.setOnClickListener(new CreateWallSubmitListener(this));
        } else {
            activity.tv_create.setBackgroundResource(R.drawable.btn_enter_shape);
            activity.tv_create.setOnClickListener(new CreateWallIdleListener(this));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
