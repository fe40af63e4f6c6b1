/*
 * Feedback form. The right title button, labelled 提交, runs confirm, which trims both fields and
 * starts SubmitOpinionTask only if the description is non-empty; otherwise it shows a toast.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.EditText;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * 吐个槽
 * 
 */
public class OpinionActivity extends BaseActivity{

	private EditText et_opinion_des;
	private EditText et_opinion_number;

	@Override
	public void initTitle() {
		tv_home_rightview.setVisibility(View.VISIBLE);
		iv_home_rightview.setVisibility(View.INVISIBLE);
		tv_home_rightview.setText("提交");
		tv_home_title.setText("吐个槽");
		iv_home_leftview.setBackgroundResource(R.drawable.back);
	}

	@Override
	public View initView() {
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(this, R.layout.activity_opinion, null);
		et_opinion_des = (EditText) view.findViewById(R.id.et_opinion_des);
		et_opinion_number = (EditText) view.findViewById(R.id.et_opinion_number);
		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	@Override
	public void initData() {
		// Clicks are taken on fl_home_rightview, which onClick matches by id.
		fl_home_rightview.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_home_rightview:
			confirm();
			break;

		default:
			break;
		}
	}

	private void confirm() {
		String opinion_des = et_opinion_des.getText().toString().trim();
		String opinion_number = et_opinion_number.getText().toString().trim();
		// 内容判空，不能为空
		if (!opinion_des.equals("")) {

			// The contact number is optional and is passed even when empty; only an empty or
			// all-whitespace description is rejected.
			new SubmitOpinionTask(OpinionActivity.this, this, true, opinion_des, opinion_number).execute();
		} else {
			ToastUtil.showToast("吐槽内容不能为空!");
		}
	}
}
