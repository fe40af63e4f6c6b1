/*
 * Single-chat choice for LaunchActivitySecond: shows the single icon as chosen and the group icon
 * as unchosen, and sets isgroup to "0", the opposite of SecondGroupChatSelectListener.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class SingleChatSelectListener implements View.OnClickListener {
    final LaunchActivitySecond activity;

    SingleChatSelectListener(LaunchActivitySecond launchActivitySecond) {
    	this.activity = launchActivitySecond;
    }

    public void onClick(View v) {
    	this.activity.imgSingleChat.setImageResource(R.drawable.wall_single_choose);
    	this.activity.imgGroupChat.setImageResource(R.drawable.wall_group);
    	this.activity.isgroup = "0";
    }
}
