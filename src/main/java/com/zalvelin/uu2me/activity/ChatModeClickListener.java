/*
 * On click, shows the group-chat image as selected and the one-to-one image as unselected, and
 * sets the mode label to a text saying chat content is visible to everyone.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class ChatModeClickListener implements View.OnClickListener {

    final UpToTopicWallActivity activity;

    ChatModeClickListener(UpToTopicWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imgGroupChat.setImageResource(R.drawable.upto_wall_yes);
        activity.imgOneToOne.setImageResource(R.drawable.upto_wall_no);
        activity.tv_liaotianmoshi.setText("聊天内容所有人可见");
    }
}
