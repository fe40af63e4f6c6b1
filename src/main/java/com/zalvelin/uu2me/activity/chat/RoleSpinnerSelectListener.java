/*
 * Keeps the activity's chosen-role fields in step with the spinner. On each selection it marks the
 * position in the adapter and copies that role's id, s_150 photo URL and nickname from roles_list.
 * ConfirmRoleClickListener later applies these fields to the chat.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;
import android.widget.AdapterView;

class RoleSpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final ChatActivity activity;
    RoleSpinnerSelectListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.setSelectedPosition(position);

        activity.author_id = activity.roles_list.get(position).role_id; // 切换角色
        activity.IMG_HEAD_URL = activity.roles_list.get(position).photo_url.s_150;
        activity.roleName = activity.roles_list.get(position).role_nickname;
        activity.roleId = activity.roles_list.get(position).role_id;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
