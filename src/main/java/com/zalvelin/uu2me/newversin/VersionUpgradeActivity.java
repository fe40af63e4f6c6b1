/*
 * Shows download progress for a version upgrade. It reads the URL from the launching intent and
 * hands it to VersionService through a static field, then starts that service. The service reports
 * back through "com.version.upgrade" broadcasts: status 0 carries a percentage for the bar, and
 * any other status closes the screen and stops the service.
 */
package com.zalvelin.uu2me.newversin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalvelin.uu2me.R;

/**
 * 概要：版本更新时候使用的Activity页面
 */
public class VersionUpgradeActivity extends Activity{
	private ProgressBar progressBar;
	private TextView progressText;
	private LoadBroadCastReceiver upgradeReceiver;
	private Button cancelButton;
	public String downloadUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before content is set, so this call comes before
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newversion_view);
		// initViews must run before the URL is handed to the service, because it fills downloadUrl
		// from the intent extra.
		initViews();

		IntentFilter filter = new IntentFilter("com.version.upgrade");
		upgradeReceiver = new LoadBroadCastReceiver();
		// The receiver is registered before the service starts so that early progress broadcasts
		// reach it.
		registerReceiver(upgradeReceiver, filter);

		//这个地方可以写两个，一个是更新当前页面进度条，一个是更新notification的进度条
		VersionService.downloadUrl = downloadUrl;
		serviceIntent = new Intent(VersionUpgradeActivity.this,
				VersionService.class);
		startService(serviceIntent);
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		progressText = (TextView) findViewById(R.id.textView2);
		cancelButton = (Button) findViewById(R.id.button1);
		downloadUrl = getIntent().getStringExtra("downloadUrl");
		progressBar.setMax(100);
		cancelButton.setOnClickListener(new FinishClickListener(
				VersionUpgradeActivity.this));

	}

	public class LoadBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.version.upgrade")) {
				// A missing status defaults to 0, so it is treated as a progress update.
				int status = intent.getIntExtra(VersionService.KEY_STATUS, 0);
				if (status == 0) {
					int progress = intent
							.getIntExtra(VersionService.KEY_PROGRESS, 0);
					progressBar.setProgress(progress);
					progressText.setText(progress + "%");
				} else {
					finish();
					if (serviceIntent != null) {
						stopService(serviceIntent);
					}
				}
			}
		}
	}



	/**
	 * Stays null until onCreate starts the service, which the receiver checks before stopping it.
	 */
	private Intent serviceIntent;

	@Override
	public void onDestroy() {
		// Balances the registerReceiver call in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(upgradeReceiver);
		super.onDestroy();
	}

	// 防止点击Back键下载进度条消失
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
