/*
 * Activity that shows a fixed layout and registers itself in the application-wide activity list
 * for its lifetime.
 */
package com.zalvelin.uu2me.webview;

import android.view.View;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;

/**
 * 管理员活动界面
 */

public class ManagerWebViewActivity extends BaseActivity {
    @Override
    public void initTitle() {

    }

    @Override
    public View initView() {
        // Added here and removed in onDestroy, so the shared list holds this instance only while
        // it exists.
        UU2MeApplication.mlistAvtivity.add(this);
        View rootView = View.inflate(this, R.layout.activity_html_manager, null);
        return rootView;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UU2MeApplication.mlistAvtivity.remove(this);
    }


    @Override
    public void onClick(View v) {
    }
}
