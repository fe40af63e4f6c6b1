/*
 * Toggles whether LaunchActivity's topic is public. Each click flips isLuanch, swaps the icon, and
 * sets ispublic to "1" when turning on or "0" when turning off.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class PublicToggleListener implements View.OnClickListener {
    final LaunchActivity activity;

    PublicToggleListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    public void onClick(View v) {
        // The early return keeps the off branch from falling through into the on branch.
        if (this.activity.isLuanch) {
            this.activity.imgIsLaunch.setImageResource(R.drawable.launch_wall_un);
            this.activity.isLuanch = false;
            this.activity.ispublic = "0";
            return;
        }
        this.activity.imgIsLaunch.setImageResource(R.drawable.launch_wall);
        this.activity.isLuanch = true;
        this.activity.ispublic = "1";
    }
}
