/*
 * Handles the add-role button. With five roles already in activity.roles_list it shows a toast and
 * does nothing else. Otherwise it slides the choose and create panels 1500 px left over 500 ms.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zalvelin.uu2me.util.ToastUtil;

class AddRoleClickListener implements View.OnClickListener {
    final ChatActivity activity;
    AddRoleClickListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (activity.roles_list.size() == 5) {
            ToastUtil.showToast("角色已达上限");
        } else {
            ViewPropertyAnimator.animate(activity.lyChooseOne).translationXBy(-1500).setDuration(500).start();
            ViewPropertyAnimator.animate(activity.lyCreateOne).translationXBy(-1500).setDuration(500).start();
            // key 1 records that the panels are shifted left, and HideRolePanelClickListener
            // slides them back by 1500 px when it sees this value.
            activity.key = 1;
            activity.isSendMsg = false;
        }
    }
}
