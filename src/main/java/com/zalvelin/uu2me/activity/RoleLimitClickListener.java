/*
 * Click handler that only shows a toast saying the roles are full; it starts no screen and changes
 * no state.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.ToastUtil;

class RoleLimitClickListener implements View.OnClickListener {
	final MyFigureActivity activity;

	RoleLimitClickListener(MyFigureActivity myFigureActivity) {
		activity = myFigureActivity;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showToast("角色已满,不能创建新角色");

	}
}
