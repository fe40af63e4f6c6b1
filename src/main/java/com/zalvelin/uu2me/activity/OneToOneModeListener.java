package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

/**
 * Selects one-to-one chat by setting isgroup to "0", which clears the "-1" unset state checked
 * before a topic is created.
 */
class OneToOneModeListener implements View.OnClickListener {
    final CreatRoleActivity activity;

    OneToOneModeListener(CreatRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tvUseThisFirst.setBackgroundResource(R.drawable.btn_enter_selector);
        this.activity.imgGroupChat.setImageResource(R.drawable.upto_wall_no);
        this.activity.imgOneToOne.setImageResource(R.drawable.upto_wall_yes);
        this.activity.tv_liaotianmoshi.setText("聊天内容只能双方看到");
        this.activity.isgroup = "0";
    }
}
