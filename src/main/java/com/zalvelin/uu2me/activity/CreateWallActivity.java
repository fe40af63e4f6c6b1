/*
 * Shows the form for applying to create a wall, with title and description fields. initData starts
 * CreateWallInfoTask and then connects the create area, the confirm text and a title text watcher
 * to listener classes that each receive this activity.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;

/**
 * 创建墙，申请创建墙
 */
public class CreateWallActivity extends BaseActivity {
	EditText et_create_title,et_create_des;
	String  title,des;
	TextView tv_create;
	FrameLayout fl_create;
	private TextView tv_create_ok;

	@Override
	public void initTitle() {
		//向左按钮		
		iv_home_leftview.setBackgroundResource(R.drawable.back);
		//隐藏向右按钮
		iv_home_rightview.setVisibility(View.GONE);
		//向左标题
		tv_home_title.setText("申请创建墙");
	}

	@Override
	public View initView() {
		View view=View.inflate(this, R.layout.activity_create_wall, null);
		et_create_title=(EditText) view.findViewById(R.id.et_create_title);
		et_create_des=(EditText) view.findViewById(R.id.et_create_des);
		tv_create=(TextView) view.findViewById(R.id.tv_create);
		tv_create_ok=(TextView) view.findViewById(R.id.tv_create_ok);
		fl_create=(FrameLayout) view.findViewById(R.id.fl_create);
		return view;
	}

	@Override
	public void initData() {
		
		// The listeners are attached right after this task starts, without waiting for it to
		// finish, so the form accepts input while it runs.
		new CreateWallInfoTask(this, this, true).execute();
		
		fl_create.setOnClickListener(new CreateWallClickListener(this));
		tv_create_ok.setOnClickListener(new CreateWallCancelListener(this));
		et_create_title.addTextChangedListener(new CreateWallTitleWatcher(this));
	}

	@Override
	public void onClick(View v) {
		
		
	}
	
}
