/*
 * Selects group chat in LaunchActivity by showing the group icon as chosen and the single icon as
 * unchosen, and by setting isgroup to the string "1".
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class GroupChatSelectListener implements View.OnClickListener {
    final LaunchActivity activity;

    GroupChatSelectListener(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    public void onClick(View v) {
        this.activity.imgGroupChat.setImageResource(R.drawable.wall_group_choose);
        this.activity.imgSingleChat.setImageResource(R.drawable.wall_single);
        this.activity.isgroup = "1";
    }
}
