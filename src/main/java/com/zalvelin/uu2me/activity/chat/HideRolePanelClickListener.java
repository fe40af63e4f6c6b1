/*
 * Closes the role panel according to key. From state 1 it also slides the choose and create panels
 * back 1500 px to the right at once, undoing the earlier left shift. From state 2 it only hides
 * the panel. Any other key leaves everything as it is.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;

class HideRolePanelClickListener implements View.OnClickListener {
    final ChatActivity activity;

    HideRolePanelClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.key == 1) {
            activity.key = 0;
            activity.fl_chat_role.setVisibility(View.GONE);
            ViewPropertyAnimator.animate(activity.lyChooseOne).translationXBy(1500).setDuration(0).start();
            ViewPropertyAnimator.animate(activity.lyCreateOne).translationXBy(1500).setDuration(0).start();
        } else if (activity.key == 2) {
            activity.key = 0;
            activity.fl_chat_role.setVisibility(View.GONE);
        }
    }
}
