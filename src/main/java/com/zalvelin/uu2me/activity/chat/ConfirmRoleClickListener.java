/*
 * Applies the role chosen in the panel once it is confirmed. It copies roleId, roleName and
 * IMG_HEAD_URL into activity.chatMsg, sets isSendMsg, resets edit and key, and hides the role
 * panel. For a real role it also puts the name, id and avatar into the static views of
 * TopicDetailView and shows its joined, ID card and quit views. It then focuses the input and
 * shows the keyboard shortly after.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.topic.TopicDetailView;

class ConfirmRoleClickListener implements View.OnClickListener {
    final ChatActivity activity;
    ConfirmRoleClickListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        if (activity.chatMsg.role_id.equals("-1")) {
            // role_id为-1时不处理
        } else {
            activity.chatMsg.role_id = activity.roleId; // 角色ID
            activity.chatMsg.nick_name = activity.roleName; // 角色名称
            activity.chatMsg.role_avatar = activity.IMG_HEAD_URL; // 角色头像
            activity.edit = 0;
            activity.isSendMsg = true;

            activity.fl_chat_role.setVisibility(View.GONE);
            // key 0 marks the panel as closed, the same value HideRolePanelClickListener sets.
            activity.key = 0;

            // A null roleId copied above becomes "0", and TopicDetailView is then left unchanged.
            if (activity.chatMsg.role_id == null) {
                activity.chatMsg.role_id = "0";
            } else if (!activity.chatMsg.role_id.equals("-1") && !activity.chatMsg.role_id.equals("0")) {
                TopicDetailView.roleNameText.setText(activity.roleName);

                // 显示详情布局
                TopicDetailView.joinedLayout.setVisibility(View.VISIBLE);
                TopicDetailView.myIdCardLayout.setVisibility(View.VISIBLE);
                TopicDetailView.quitButton.setVisibility(View.VISIBLE);

                // 设置ID
                TopicDetailView.roleId = activity.roleId;

                // 显示头像
                ImageLoader.getInstance().displayImage(activity.IMG_HEAD_URL,
                        TopicDetailView.headImage, ImageLoaderOptions.list_options);

                activity.input.setFocusable(true);
                activity.input.setFocusableInTouchMode(true);
                activity.input.requestFocus();
                // The keyboard is shown 100 ms later on the main thread, after focus is
                // requested.
                activity.input.postDelayed(new ShowSoftInputDelayTask(this), 100);
            }
        }
    }
}
