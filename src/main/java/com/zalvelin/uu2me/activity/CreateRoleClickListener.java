/*
 * Click handler that RoleListLoadTask sets when the role count is not five; it opens
 * SettingCardActivity through the task's activity.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class CreateRoleClickListener implements View.OnClickListener {
	final RoleListLoadTask task;

	CreateRoleClickListener(RoleListLoadTask roleListLoadTask) {
		task =roleListLoadTask;
	}

	@Override
	public void onClick(View v) {
		task.activity. startActivity(new Intent(task.activity,SettingCardActivity.class));

	}
}
