/*
 * Keeps CreatRoleActivity's chosen role in step with the gallery. Each selection highlights that
 * position in the adapter and copies the role's role_id, photo_url.s_0 and nickname into
 * author_id, IMG_HEAD_URL and roleName, which topic creation sends later. When nothing is
 * selected, the previous values stay.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.AdapterView;

class RoleSelectedListener implements AdapterView.OnItemSelectedListener {
    final CreatRoleActivity activity;

    RoleSelectedListener(CreatRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.adapter.setSelectedPosition(position);
        this.activity.author_id = this.activity.list.get(position).role_id;
        this.activity.IMG_HEAD_URL = this.activity.list.get(position).photo_url.s_0;
        this.activity.roleName = this.activity.list.get(position).getNickname();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
