/*
 * Selects single chat in LaunchActivity by swapping the two icons to show single as chosen and
 * setting isgroup to "0". LaunchUploadHandler later passes that value on as the "isgroup" extra.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class LaunchSingleChatClickListener implements View.OnClickListener {

    final LaunchActivity activity;

    LaunchSingleChatClickListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.imgSingleChat.setImageResource(R.drawable.wall_single_choose);
        activity.imgGroupChat.setImageResource(R.drawable.wall_group);
        activity.isgroup = "0";

    }
}
