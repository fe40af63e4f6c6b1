/*
 * Builds a wall picker on BaseActivity. initTitle registers the activity in
 * UU2MeApplication.mlistAvtivity, which onDestroy undoes, and sets up the title bar. initView
 * inflates the layout, resets the two counters, creates two FlowLayouts and starts SelectWallTask.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.beans.SelectWallBean;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.widget.view.FlowLayout;

import java.util.ArrayList;

public class SelectWallActivity extends BaseActivity {
	LinearLayout ll_select_wall;
	ArrayList<SelectWallBean.Wall> wall_data;
	FlowLayout followedLayout;
	FlowLayout otherLayout;
	int hasFollowedWall;
	int hasOtherWall;

	@Override
	public void initTitle() {
		UU2MeApplication.mlistAvtivity.add(this);
		iv_home_leftview.setBackgroundResource(R.drawable.back);

		iv_home_rightview.setVisibility(View.GONE);
		tv_home_title.setText("选择墙");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	@Override
	public View initView() {
		View view = View.inflate(this, R.layout.activity_select_wall, null);
		// Both flags restart at 0 whenever the view is built.
		hasFollowedWall = 0;
		hasOtherWall = 0;
		ll_select_wall = (LinearLayout) view.findViewById(R.id.ll_select_wall);

		/** 自动换行流布局 */
		followedLayout = new FlowLayout(this);
		// Both FlowLayouts use this activity as their context and exist before SelectWallTask
		// starts.
		otherLayout=new FlowLayout(this);

		// The task starts while the view is still being built, and it receives this activity.
		new SelectWallTask(this, this, false).execute();

		return view;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}
}
