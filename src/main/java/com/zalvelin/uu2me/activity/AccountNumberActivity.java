/*
 * Shows the phone number kept in shared preferences and offers a quit button guarded by a
 * confirmation dialog. Leaving the account takes two network steps in order: quit() starts
 * AccountRegisterTask, and land() starts QuitAccountLoginTask. Both tasks get this activity twice,
 * once as owner and once as the context for their progress dialog. initView adds the activity to
 * UU2MeApplication.mlistAvtivity and onDestroy removes it, so the shared list holds this screen
 * only while it is alive.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.widget.ConfirmDialog2;

/**
 * 账号页面：显示登录的手机号，退出后回到本设备的账号（AccountRegisterTask注册，QuitAccountLoginTask登录），
 * 再打开登录页面
 */
public class AccountNumberActivity extends BaseActivity {

	private TextView tv_phone_number;
	private Button btn_quit;
	/**
	 * 注册设备账号用的随机串
	 */
	final RandomString random = new RandomString();

	@Override
	public void initTitle() {
		tv_home_title.setText("账号");
		iv_home_leftview.setBackgroundResource(R.drawable.back);
		iv_home_rightview.setVisibility(View.INVISIBLE);
	}

	@Override
	public View initView() {
		// The list entry is added before the layout is built and removed in onDestroy.
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(this, R.layout.activity_account_number, null);
		tv_phone_number = (TextView) view.findViewById(R.id.tv_phone_number);
		btn_quit = (Button) view.findViewById(R.id.btn_quit);
		return view;
	}

	@Override
	public void initData() {
		// LandLoginTask saved the number under this key.
		tv_phone_number.setText(SharedPreferenceUtil.getString(this, "tv_phone_number"));
		btn_quit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_quit:
			// Nothing is quit on the click itself; the account changes only through the dialog,
			// and back or a touch outside just closes it.
			ConfirmDialog2 dialog = new AccountQuitDialog(this, this, "确定要退出当前账号吗？");
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
			break;

		default:
			break;
		}
	}

	/**
	 * 退出手机账号：注册本设备的账号，成功后由AccountRegisterTask调用land()
	 */
	final void quit() {
		new AccountRegisterTask(AccountNumberActivity.this, this, true).execute();
	}

	/**
	 * 用注册得到的quitId/quithsah登录
	 */
	final void land() {
		new QuitAccountLoginTask(AccountNumberActivity.this, this, true).execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}
}
