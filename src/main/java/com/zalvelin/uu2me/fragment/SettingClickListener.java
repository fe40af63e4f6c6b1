/*
 * Opens SettingActivity on each click, using the fragment's context field both to build the intent
 * and to start it, so that field must be set.
 */
package com.zalvelin.uu2me.fragment;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.activity.SettingActivity;

class SettingClickListener implements android.view.View.OnClickListener {
    private final FragmentPreson fragment;

    SettingClickListener(FragmentPreson fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.context.startActivity(new Intent(fragment.context, SettingActivity.class));
    }
}
