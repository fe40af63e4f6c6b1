/*
 * Group-chat choice for LaunchActivitySecond: shows the group icon as chosen and the single icon
 * as unchosen, and sets isgroup to "1", which SecondUploadHandler later passes to
 * CreatRoleActivity.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class SecondGroupChatSelectListener implements View.OnClickListener {
    final LaunchActivitySecond activity;

    SecondGroupChatSelectListener(LaunchActivitySecond launchActivitySecond) {
    	this.activity = launchActivitySecond;
    }

    public void onClick(View v) {
        this.activity.imgGroupChat.setImageResource(R.drawable.wall_group_choose);
        this.activity.imgSingleChat.setImageResource(R.drawable.wall_single);
        this.activity.isgroup = "1";
    }
}
