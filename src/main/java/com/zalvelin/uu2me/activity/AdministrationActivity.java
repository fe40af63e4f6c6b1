/*
 * Hosts a WebView that loads the management page for the signed-in user, passing token and uid
 * from UU2MeApplication.lands as query parameters. JavaScript runs with a bridge object named
 * "control", through which the page can close this screen. Back first walks the WebView history
 * and leaves the activity only when there is none. The activity stays in mlistAvtivity from
 * initTitle until onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;

public class AdministrationActivity extends BaseActivity
{
	public WebView webView;
	public boolean isonUUtoMe = false;

	@SuppressLint("JavascriptInterface")
	@Override
	public void initTitle()
	{

		rl_home_root.setVisibility(View.GONE);
		UU2MeApplication.mlistAvtivity.add(this);
	}

	@Override
	public View initView()
	{

		View view = View.inflate(this, R.layout.activity_administration, null);
		webView = (WebView) view.findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);// javascript被默认禁用
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setDatabaseEnabled(true);
		webView.requestFocus();
		WebSettings webSetting = webView.getSettings();
		webSetting.setSupportZoom(true);// 开启缩放功能
		webSetting.setBuiltInZoomControls(true);// 开启缩放按钮
		// Wide viewport plus the zoom settings above let the page lay out at its own width and be
		// pinched.
		webView.getSettings().setUseWideViewPort(true);
		// Page scripts reach the annotated JsInteration methods as control.onUUtoMe() and
		// control.onSumResult(n).
		webView.addJavascriptInterface(new JsInteration(), "control");
		// Runs onUUtoMe() in whatever page is loaded at this moment and logs the returned value;
		// evaluateJavascript exists only from KitKat on, hence the TargetApi mark.
		testEvaluateJavascript(webView);

		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				// Only logs the finished URL.
				LogUtil.e("testMethod =" + url);

			}

		});
		
		
		webView.loadUrl("https://m.service.example/manage/index.html?UUtoken=" + UU2MeApplication.lands.data.token + "&UUuid="
				+ UU2MeApplication.lands.data.uid + "&end=" + 0);
		// The logged line leaves the token out of the URL.
		LogUtil.e("https://m.service.example/manage/index.html?UUuid="
				+ UU2MeApplication.lands.data.uid + "&end=" + 0);
		return view;
	}

	/*
	 * 在网页中调用js方法 onUUtoMe()
	 */
	public void testMethod(WebView view)
	{
		// Calls the page function through a javascript: URL, which returns no value to Java.
		view.loadUrl("javascript:onUUtoMe()");
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void testEvaluateJavascript(WebView webView)
	{

		webView.evaluateJavascript("onUUtoMe()", new ValueCallback<String>()
		{
			@Override
			public void onReceiveValue(String value)
			{
				LogUtil.e("onReceiveValue =" + value);

			}
		});

	}

	/**
	 * The WebView calls these methods from page JavaScript on a thread other than the UI thread.
	 */
	public class JsInteration
	{
		/**
		 * JavaScript调用此方法关闭页面
		 */
		@JavascriptInterface
		public void onUUtoMe()
		{
			finish();
			LogUtil.e("JavascriptInterface onUUtoMe");
		}

		/**
		 * JavaScript调用显示Toast信息
		 */
		@JavascriptInterface
		public void onSumResult(int result)
		{
			// The toast text is fixed; the result argument is not shown.
			ToastUtil.showToast("onSumResult");
		}
	}

	@Override
	public void initData()
	{

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back pops one page of WebView history while any exists; otherwise default handling
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Any message posted here sets isonUUtoMe to true; nothing here sets it back.
			isonUUtoMe = true;
		}
	};
}
