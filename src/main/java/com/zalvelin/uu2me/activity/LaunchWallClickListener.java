/*
 * Click handler that flips LaunchActivityThird's publish toggle, changing the boolean isLuanch,
 * the icon and the string ispublic together.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;

class LaunchWallClickListener implements View.OnClickListener {
	final LaunchActivityThird activity;

	LaunchWallClickListener(LaunchActivityThird launchActivityThird) {
		activity = launchActivityThird;
	}

	@Override
	public void onClick(View v) {
		// 切换是否发布在圈子
		if (activity.isLuanch) {
			activity.imgIsLaunch.setImageResource(R.drawable.launch_wall_un);
			activity.isLuanch = false;
			// Each click keeps ispublic in step with isLuanch, "1" with true and "0" with false;
			// NextClickListener later sends ispublic as an extra.
			activity.ispublic = "0";
		} else {
			activity.imgIsLaunch.setImageResource(R.drawable.launch_wall);
			activity.isLuanch = true;
			activity.ispublic = "1";
		}
	}
}
