/*
 * Click handler that RoleListLoadTask sets when five roles exist; a click only shows a toast
 * saying the roles are full.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.ToastUtil;

class RoleLimitToastClickListener implements View.OnClickListener {
	final RoleListLoadTask task;

	RoleLimitToastClickListener(RoleListLoadTask roleListLoadTask) {
		task =roleListLoadTask;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showToast("角色已满,不能创建角色");

	}
}
