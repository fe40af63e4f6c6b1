/*
 * Click handler on CreatRoleActivity that opens SettingCardActivity to add a role, unless the
 * activity's list already holds five entries, in which case it only shows a limit toast.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.util.ToastUtil;

class AddRoleClickListener2 implements View.OnClickListener {
    final CreatRoleActivity activity;

    AddRoleClickListener2(CreatRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.list.size() == 5) {
            ToastUtil.showToast("角色已达上限");
            return;
        }
        Intent intent = new Intent(this.activity, SettingCardActivity.class);
        this.activity.startActivity(intent);
    }
}
