/*
 * Shows the topic detail for the ChatMsg passed in the "chatMsg" extra, with the title bar hidden.
 * initView copies the message's topic id into UU2MeApplication.topic_id, sets isHome to 1 and adds
 * the activity to mlistAvtivity; onDestroy removes it again, so the list holds it only while it
 * lives.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.topic.TopicDetailView;

public class AChatDetailActivity extends BaseActivity
{
	private ChatMsg chatMsg;
	private View topicDetailPagerView;
	private RelativeLayout ryDetail;

	@Override
	public void initTitle()
	{

		view.setVisibility(View.GONE);
		rl_home_root.setVisibility(View.GONE);
	}

	@Override
	public View initView()
	{

		// A missing extra makes the next line throw, and an extra of another type fails this cast,
		// both before any view exists.
		chatMsg = (ChatMsg) getIntent().getSerializableExtra("chatMsg");
		UU2MeApplication.topic_id = chatMsg.topic_id;
		UU2MeApplication.isHome = 1;
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(this, R.layout.activity_chat_detail, null);
		ryDetail = (RelativeLayout) view.findViewById(R.id.ry_detail);
		// The detail view is built from four ids taken from the message, and the view it creates
		// is placed inside ry_detail.
		TopicDetailView topicDetailPager = new TopicDetailView(this, chatMsg.topic_id, chatMsg.role_id,
				chatMsg.to_role_id, chatMsg.topic_create_role_id);
		topicDetailPagerView = topicDetailPager.createView();
		// 给详情加入一个监听
		topicDetailPager.setBackListener(new TopicDetailListener(this));
		ryDetail.addView(topicDetailPagerView);
		return view;
	}

	@Override
	public void initData()
	{

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	@Override
	public void onClick(View v)
	{

	}

}
