/*
 * Login screen that takes a phone number and an SMS verification code. Asking for a code checks
 * the number against a regex, sends message 0 to the countdown handler and starts LandSmsCodeTask.
 * All of this happens only while repeat is 60. The enter button checks for an empty number, then
 * an empty code, then the number's format, and only then starts LandLoginTask. Clear icons empty
 * their fields, and the agreement link opens UserProtocolActivity. The back area goes to
 * LandCloseListener. onDestroy drops any pending handler messages.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LandActivity extends BaseActivity {

	EditText et_number;
	EditText et_identifying;
	TextView tv_identifying;
	FrameLayout flDeletePhone;

	// 检验验证码
	FrameLayout flDeleteCheckCode;
	private ImageView iv_delete;
	private ImageView iv_delete_phone;
	private Button btn_enter;
	private TextView tv_agreement;
	private TextView tv_60_repeat;
		
	// 计数
	int repeat = 60;
	
	/**
	 * getVerificationCode sends message 0 to this handler only when repeat equals 60.
	 */
	Handler hander = new LandCountdownHandler(LandActivity.this);

	@Override
	public void initTitle() {
		tv_home_title.setText("登录");
		iv_home_leftview.setBackgroundResource(R.drawable.back);
	}

	@Override
	public View initView() {
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(this, R.layout.activity_land, null);

		flDeletePhone = (FrameLayout) view.findViewById(R.id.fl_delete_phone);
		flDeleteCheckCode = (FrameLayout) view.findViewById(R.id.fl_delete);

		et_number = (EditText) view.findViewById(R.id.et_number);
		et_identifying = (EditText) view.findViewById(R.id.et_identifying);
		tv_identifying = (TextView) view.findViewById(R.id.tv_identifying);
		tv_agreement = (TextView) view.findViewById(R.id.tv_agreement);
		tv_60_repeat = (TextView) view.findViewById(R.id.tv_60_repeat);
		iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
		iv_delete_phone = (ImageView) view.findViewById(R.id.iv_delete_phone);
		btn_enter = (Button) view.findViewById(R.id.btn_enter);

		tv_identifying.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		iv_delete_phone.setOnClickListener(this);
		btn_enter.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);

		addTextListener();

		return view;
	}

	/**
	 * 添加文本变换监听
	 */
	private void addTextListener() {
		// Each field gets its own focus listener and text watcher, each built with this activity.
		et_number.setOnFocusChangeListener(new LandPhoneFocusListener(LandActivity.this));
		et_number.addTextChangedListener(new NumberTextWatcher(LandActivity.this));
		et_identifying.setOnFocusChangeListener(new LandCodeFocusListener(LandActivity.this));
		et_identifying.addTextChangedListener(new IdentifyingTextWatcher(LandActivity.this));
	}

	@Override
	public void initData() {
		// The back area gets its own listener rather than going through onClick.
		fl_home_leftview.setOnClickListener(new LandCloseListener(this));
		iv_home_rightview.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {

		// Accepts 11 digits starting 130–149, 150–159 or 180–189. For example, 13912345678 matches
		// but 17012345678 fails on its "170" prefix. The regex is compiled again on each click.
		Pattern p = Pattern
				.compile("^(13[0-9]|14[0-9]|15[0-9]|18[0-9])\\d{8}$");
		switch (v.getId()) {
		case R.id.iv_delete_phone:
			et_number.setText("");
			break;
		case R.id.tv_identifying:// 获取验证码
			getVerificationCode(p);

			break;
		case R.id.iv_delete:
			et_identifying.setText("");
			break;
		case R.id.btn_enter:// 进入应用
			String identifying = et_identifying.getText().toString().trim();
			String number = et_number.getText().toString().trim();
			Matcher m = p.matcher(number);

			// The checks run in order: empty number, then empty code, then number format. So a
			// malformed number with an empty code shows the code prompt first.
			if (TextUtils.isEmpty(number)) {
				ToastUtil.showToast("您输入的电话号码为空，请重新输入!");
				return;
			}
			if (TextUtils.isEmpty(identifying)) {
				ToastUtil.showToast("请输入验证码!");
				return;
			} else if (!m.find()) {
				ToastUtil.showToast("您输入的电话号码有误，请重新输入!");
				return;
			}

			//登录
			LandLoginTask loginTask = new LandLoginTask(LandActivity.this, this, true, number, identifying);
			loginTask.execute();
			break;
		case R.id.tv_agreement:
			Intent intent = new Intent(LandActivity.this,
					UserProtocolActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getVerificationCode(Pattern p) {
		final String number = et_number.getText().toString().trim();
		Matcher m = p.matcher(number);
		if (TextUtils.isEmpty(number)) {
			ToastUtil.showToast("您输入的电话号码为空，请重新输入!");
			return;
		}

		if (m.find()) {
			// When repeat is not 60, a tap on a valid number does nothing and shows no toast, so
			// the request cannot be sent twice.
			if (repeat == 60) {
				// Message 0 goes to the handler before the SMS request is made.
				hander.sendEmptyMessage(0);
				tv_identifying.setBackgroundResource(R.drawable.btn_enter_shape2);
				//获取短信验证码
				LandSmsCodeTask codeTask = new LandSmsCodeTask(LandActivity.this, this, true, number);
				codeTask.execute();
			}
		} else {
			ToastUtil.showToast("您输入的电话号码有误，请重新输入!");
			return;
		}
	}
	
	//退出所有页面时使用
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
		// A null token removes every pending callback and message for this handler, so none reach
		// the destroyed activity.
		hander.removeCallbacksAndMessages(null);
	}
	

}
