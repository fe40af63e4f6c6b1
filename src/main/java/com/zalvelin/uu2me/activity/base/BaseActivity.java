/*
 * Subclasses do not call setContentView themselves: the base layout is set first and their content
 * view goes into fl_base_content. The bar fields are bound before any hook runs, so all three
 * hooks may use them.
 */
package com.zalvelin.uu2me.activity.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Screen with the common title bar (left back button, title, right image or text) above a content
 * frame. onCreate binds the bar, makes the left frame finish the screen, then calls initTitle,
 * adds the view from initView to the content frame, and calls initData.
 */
public abstract class BaseActivity extends MyActivity implements View.OnClickListener {

	public RelativeLayout rl_home_root;
	public FrameLayout fl_home_leftview;
	public ImageView iv_home_leftview;
	public TextView tv_home_title;
	public FrameLayout fl_home_rightview;
	public ImageView iv_home_rightview;
	public TextView tv_home_rightview;
	/**
	 * The divider under the title bar.
	 */
	public View view;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_base);
		// All ids come from activity_base, so that layout must define each one; a missing id
		// leaves its field null.
		rl_home_root = (RelativeLayout) findViewById(R.id.rl_home_root);
		fl_home_leftview = (FrameLayout) findViewById(R.id.fl_home_leftview);
		iv_home_leftview = (ImageView) findViewById(R.id.iv_home_leftview);
		tv_home_title = (TextView) findViewById(R.id.tv_home_title);
		fl_home_rightview = (FrameLayout) findViewById(R.id.fl_home_rightview);
		iv_home_rightview = (ImageView) findViewById(R.id.iv_home_rightview);
		tv_home_rightview = (TextView) findViewById(R.id.tv_home_rightview);
		view = findViewById(R.id.view);
		// Set before initTitle/initView/initData, so a subclass may replace it there.
		fl_home_leftview.setOnClickListener(new BackClickListener(this));
		// initTitle runs before the content is added; initView must return a view that is not null
		// and has no parent, since addView rejects both.
		initTitle();
		((FrameLayout) findViewById(R.id.fl_base_content)).addView(initView());
		initData();
	}

	/**
	 * 设置标题栏
	 */
	public abstract void initTitle();

	/**
	 * @return 标题栏下方的内容
	 */
	public abstract View initView();

	/**
	 * 加载数据、设置监听
	 */
	public abstract void initData();

	/**
	 * Static, so code with no activity reference can show a toast.
	 */
	public static void showToast(String text) {
		ToastUtil.showToast(text);
	}
}
