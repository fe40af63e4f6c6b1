/*
 * Selects single chat on LaunchActivityThird. It shows the chosen single icon, resets the
 * group-chat icon and sets isgroup to "0".
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class LaunchThirdSingleChatListener implements View.OnClickListener {

    final LaunchActivityThird activity;

    LaunchThirdSingleChatListener(LaunchActivityThird activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.imgSingleChat.setImageResource(R.drawable.wall_single_choose);
        activity.imgGroupChat.setImageResource(R.drawable.wall_group);
        activity.isgroup = "0";
    }
}
