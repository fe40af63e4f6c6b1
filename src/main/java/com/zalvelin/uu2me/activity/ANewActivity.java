/*
 * Shows the chat_main layout with no title setup, data loading or click handling, and keeps itself
 * in the application's shared activity list from view creation until it is destroyed.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;

/****
 * 
 * A new专用界面
 * 
 * *****/

public class ANewActivity extends BaseActivity{

	@Override
	public void initTitle() {		
	}

	@Override
	public View initView() {
		UU2MeApplication.mlistAvtivity.add(this);
		return View.inflate(this, R.layout.chat_main, null);
	}

	@Override
	public void initData() {
	
		
	}

	@Override
	public void onClick(View v) {

		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}
}
