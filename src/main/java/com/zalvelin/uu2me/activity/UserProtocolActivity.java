/*
 * Shows the user agreement: initView sets the header title and back icon, hides the right header
 * view, inflates the layout and keeps its tv_deliberation text view, and initData starts a
 * DeliberationTask with this activity. The activity stays in UU2MeApplication.mlistAvtivity from
 * initView until onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;

public class UserProtocolActivity extends BaseActivity
{

    TextView tvDeliberation;

    @Override
    public void initTitle()
    {

    }

    @Override
    public View initView()
    {
        UU2MeApplication.mlistAvtivity.add(this);
        tv_home_title.setText("用户协议");
        iv_home_leftview.setBackgroundResource(R.drawable.back);
        fl_home_rightview.setVisibility(View.GONE);
        View view = View.inflate(this, R.layout.activity_protocol, null);
        tvDeliberation = (TextView)view.findViewById(R.id.tv_deliberation);

        return view;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        UU2MeApplication.mlistAvtivity.remove(this);
    }

    @Override
    public void initData()
    {
        // showDialog is false here, unlike the true passed by the wall tasks in this package.
        new DeliberationTask(this,this,false).execute(new Void[0]);
    }

    @Override
    public void onClick(View v)
    {

    }
}
