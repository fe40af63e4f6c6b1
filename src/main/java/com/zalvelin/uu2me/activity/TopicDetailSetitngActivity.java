/*
 * Settings screen for one room, identified by the ROOMID intent extra. It registers itself in the
 * application-wide activity list while alive and binds four switches from topic_detaileseting.
 * Only the public switch gets a listener, a ToastCheckedListener built with this activity.
 * toPublic hands a value to SetRoomPublicTask.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.widget.movablecheckbox.SwitchButton;

public class TopicDetailSetitngActivity extends BaseActivity
{
    private SwitchButton sbToPublic;// 公开
    private SwitchButton sbNoTrouble;// 消息免打扰
    private SwitchButton sbFreshMan;// 不允许fresh man
    private SwitchButton sbAcceptNewTalk; // 接受新人谈话冻结
    /**
     * Taken from the ROOMID extra. It is null when the launching intent lacks that extra.
     */
    String roomId;

    @Override
    public void initTitle()
    {
        tv_home_title.setVisibility(View.GONE);
        iv_home_leftview.setBackgroundResource(R.drawable.back);
        fl_home_rightview.setVisibility(View.GONE);
    }

    @Override
    public View initView()
    {
        UU2MeApplication.mlistAvtivity.add(this);
        roomId = getIntent().getStringExtra("ROOMID");
        View view = View.inflate(this, R.layout.topic_detaileseting, null);
        sbToPublic = (SwitchButton) view.findViewById(R.id.sb_topublic);
        sbNoTrouble = (SwitchButton) view.findViewById(R.id.sb_no_trouble);
        sbFreshMan = (SwitchButton) view.findViewById(R.id.sb_no_fresh);
        sbAcceptNewTalk = (SwitchButton) view.findViewById(R.id.sb_accept_new_talk);
        setListener();
        return view;
    }

    @Override
    public void initData()
    {
        
    }

    @Override
    public void onClick(View v)
    {
        
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removed only after the base class has run its teardown.
        UU2MeApplication.mlistAvtivity.remove(this);
    }

    private void setListener()
    {
        sbToPublic.setOnCheckedChangeListener(new ToastCheckedListener(this));
    }
    /**
     * Passes false as the third argument, and value goes to SetRoomPublicTask unchanged.
     */
    private void toPublic(String value) {
        new SetRoomPublicTask(this, this, false, value).execute();
    }
}
