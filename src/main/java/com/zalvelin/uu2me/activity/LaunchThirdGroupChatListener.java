/*
 * Selects group chat on LaunchActivityThird. It shows the chosen group icon, resets the
 * single-chat icon and sets isgroup to "1", the reverse of LaunchThirdSingleChatListener.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class LaunchThirdGroupChatListener implements View.OnClickListener {

    final LaunchActivityThird activity;

    LaunchThirdGroupChatListener(LaunchActivityThird activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.imgGroupChat.setImageResource(R.drawable.wall_group_choose);
        activity.imgSingleChat.setImageResource(R.drawable.wall_single);
        activity.isgroup = "1";
    }
}
