/*
 * Click handler that starts SettingCardActivity from whichever activity it was built with, with no
 * extras and, unlike AddRoleClickListener2, no role-limit check.
 */
package com.zalvelin.uu2me.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class OpenSettingCardListener implements View.OnClickListener {
    final Activity activity;

    OpenSettingCardListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, SettingCardActivity.class));
    }
}
