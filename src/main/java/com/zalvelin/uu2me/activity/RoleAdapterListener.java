/*
 * When the adapter reports a tap, copies the role at that position in the activity's list into
 * author_id, imgHeadUrl (the s_0 photo size) and roleName.
 */
package com.zalvelin.uu2me.activity;

import com.zalvelin.uu2me.adapter.RoleAdapter;
import com.zalvelin.uu2me.beans.MyFigure;

/**
 * Keeps CreatRoleSecondActivity's chosen role in step with the tapped grid cell, as
 * RoleSelectedListener does for CreatRoleActivity's gallery.
 */
class RoleAdapterListener implements RoleAdapter.RoleAdapterListener {
    final CreatRoleSecondActivity activity;

    RoleAdapterListener(CreatRoleSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRoleSelected(int position) {
        // position must be a valid index into activity.list, the list RoleListLoader fills.
        MyFigure.Data role = this.activity.list.get(position);
        this.activity.author_id = role.role_id;
        this.activity.imgHeadUrl = role.photo_url.s_0;
        this.activity.roleName = role.getNickname();
    }
}
