/*
 * Click handler that starts SettingCardActivity from MyFigureActivity, which acts as both the
 * Intent's context and the launcher.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class AddRoleClickListener implements View.OnClickListener {

		final MyFigureActivity activity;

		AddRoleClickListener(MyFigureActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// 跳转创建角色界面卡片界面
		activity.startActivity(new Intent(activity, SettingCardActivity.class));
		}
	}
