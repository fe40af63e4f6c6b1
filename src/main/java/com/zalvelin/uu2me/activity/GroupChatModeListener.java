/*
 * Selects group chat mode on CreatRoleActivity. It marks the group image as chosen and the
 * one-to-one image as not, updates the caption and sets isgroup to "1", which lets
 * CreateTopicClickListener proceed.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class GroupChatModeListener implements View.OnClickListener {
    final CreatRoleActivity activity;

    GroupChatModeListener(CreatRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tvUseThisFirst.setBackgroundResource(R.drawable.btn_enter_selector);
        this.activity.imgGroupChat.setImageResource(R.drawable.upto_wall_yes);
        this.activity.imgOneToOne.setImageResource(R.drawable.upto_wall_no);
        this.activity.tv_liaotianmoshi.setText("聊天内容所有人可见");
        this.activity.isgroup = "1";
    }
}
