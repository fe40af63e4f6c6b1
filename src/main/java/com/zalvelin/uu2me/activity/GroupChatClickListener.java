/*
 * A click listener that marks group chat as chosen on CreatRoleSecondActivity. It swaps the two
 * option images, sets the visibility text, gives tvUseThisFirst the enabled look and stores "1" in
 * isgroup.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

/**
 * CreatRoleSecondActivity's twin of GroupChatModeListener: selects group chat (isgroup "1").
 */
class GroupChatClickListener implements View.OnClickListener {
    final CreatRoleSecondActivity activity;

    GroupChatClickListener(CreatRoleSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tvUseThisFirst.setBackgroundResource(R.drawable.btn_enter_selector);
        this.activity.imgGroupChat.setImageResource(R.drawable.upto_wall_yes);
        this.activity.imgOneToOne.setImageResource(R.drawable.upto_wall_no);
        this.activity.tvChatType.setText("聊天内容所有人可见");
        // isgroup is a string, "1" here and "0" in OneToOneClickListener.
        this.activity.isgroup = "1";
    }
}
