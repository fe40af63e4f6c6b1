/*
 * Click handler that opens SettingCardActivity from MyFigureActivity with a plain Intent, the same
 * action as AddRoleClickListener.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class RoleAddClickListener implements View.OnClickListener {
	final MyFigureActivity activity;

	RoleAddClickListener(MyFigureActivity myFigureActivity) {
		activity = myFigureActivity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SettingCardActivity.class));
	}
}
