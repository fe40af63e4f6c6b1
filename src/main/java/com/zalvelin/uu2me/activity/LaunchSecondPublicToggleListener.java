/*
 * Flips LaunchActivitySecond between two states on each click, keeping the imgIsLaunch icon, the
 * isLuanch flag and the ispublic string in step. ispublic becomes "1" when isLuanch turns true and
 * "0" when it turns false.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class LaunchSecondPublicToggleListener implements View.OnClickListener {

    final LaunchActivitySecond activity;

    LaunchSecondPublicToggleListener(LaunchActivitySecond activity) {
        this.activity = activity;
    }


    public void onClick(View v) {
        if (activity.isLuanch) {
            activity.imgIsLaunch.setImageResource(R.drawable.launch_wall_un);
            activity.isLuanch = false;
            activity.ispublic = "0";
        } else {
            activity.imgIsLaunch.setImageResource(R.drawable.launch_wall);
            activity.isLuanch = true;
            activity.ispublic = "1";
        }
    }
}
