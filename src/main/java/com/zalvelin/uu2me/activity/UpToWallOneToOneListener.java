/*
 * Switches UpToTopicWallActivity's mode images to one-to-one and sets the matching caption; unlike
 * OneToOneModeListener, it stores no mode value, so only the display changes.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class UpToWallOneToOneListener implements View.OnClickListener {
    final UpToTopicWallActivity activity;

    UpToWallOneToOneListener(UpToTopicWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.imgGroupChat.setImageResource(R.drawable.upto_wall_no);
        this.activity.imgOneToOne.setImageResource(R.drawable.upto_wall_yes);
        this.activity.tv_liaotianmoshi.setText("聊天内容只能双方看到");
    }
}
