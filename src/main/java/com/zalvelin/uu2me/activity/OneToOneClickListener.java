/*
 * A click listener that marks one-to-one chat as chosen on CreatRoleSecondActivity. It swaps the
 * two option images, sets the privacy text, gives tvUseThisFirst the enabled look and stores "0"
 * in isgroup.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

/**
 * CreatRoleSecondActivity's twin of OneToOneModeListener: selects one-to-one chat (isgroup "0").
 */
class OneToOneClickListener implements View.OnClickListener {
    final CreatRoleSecondActivity activity;

    OneToOneClickListener(CreatRoleSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.tvUseThisFirst.setBackgroundResource(R.drawable.btn_enter_selector);
        this.activity.imgGroupChat.setImageResource(R.drawable.upto_wall_no);
        this.activity.imgOneToOne.setImageResource(R.drawable.upto_wall_yes);
        this.activity.tvChatType.setText("聊天内容只能双方看到");
        // "0" here and "1" in GroupChatClickListener are the only values written to isgroup by
        // these listeners.
        this.activity.isgroup = "0";
    }
}
