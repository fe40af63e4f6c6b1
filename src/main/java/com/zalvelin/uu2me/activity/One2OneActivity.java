/*
 * Shows the one-to-one topic list for the ChatMsg passed in the intent, with a TopicDetailView
 * placed in a full-width drawer panel. initData first fills the list from MessageDatabase rows for
 * the message's topic and role, then starts LoadOne2OneTopicsTask. loadData later replaces the
 * list from a fetched TopicList and builds a new adapter. Both paths drop rows whose other_rold_id
 * is "0". UU2MeApplication.isOne2One is set to 2 while the list is built and back to 1 in
 * onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.adapter.TopicListAdapter;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.TopicList;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.topic.TopicDetailView;

import java.util.ArrayList;
import java.util.List;

public class One2OneActivity extends BaseActivity {

	DrawerLayout drawerLayout;
	private RelativeLayout	ryBack,ryRight;
	private TextView tvTitle;
	private FrameLayout fl_tpd;
	private View view;
	private ListView lv_one2one;
	List<TopicListDataVo> topics = new ArrayList<TopicListDataVo>();
	private TopicListAdapter is_creater_adapter ;
	ImageView iv_blank;
	boolean is_drawer = false;
	ChatMsg chatMsg;
	@Override
	public void initTitle() {
		// The inherited title bar is hidden; the inflated layout has its own back, right and title
		// views, which are bound in initView.
		rl_home_root.setVisibility(View.GONE);
		// The intent must carry a "chatMsg" extra. initTitle must run before initView and
		// initData, because both read chatMsg.title or its ids.
		chatMsg = (ChatMsg) getIntent().getSerializableExtra("chatMsg");
		tv_home_title.setText(chatMsg.title);
		iv_home_leftview.setBackgroundResource(R.drawable.back);
		iv_home_rightview.setBackgroundResource(R.drawable.top_right_1);
		iv_home_rightview.setOnClickListener(new One2OneDrawerClickListener(this));
	}

	@Override
	public View initView() {
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(this, R.layout.activity_one2one, null);
		ryBack = (RelativeLayout) view.findViewById(R.id.ry_back);
		ryRight = (RelativeLayout) view.findViewById(R.id.ry_right);
		// This is the layout's own title view, separate from the inherited tv_home_title that
		// initTitle set.
		tvTitle = (TextView) view.findViewById(R.id.tv_home_title);
		tvTitle.setText(chatMsg.title);
		lv_one2one = (ListView) view.findViewById(R.id.lv_one2one);
		drawerLayout = (DrawerLayout) view.findViewById(R.id.drawerLayout);
		fl_tpd = (FrameLayout) view.findViewById(R.id.fl_tpd);
		iv_blank = (ImageView) view.findViewById(R.id.iv_blank);
		DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) fl_tpd.getLayoutParams();
		lp.height = DrawerLayout.LayoutParams.FILL_PARENT;
		// Setting the drawer frame to the stored window width makes the topic detail panel span
		// the full width when it opens.
		lp.width = UU2MeApplication.windowWith;
		fl_tpd.setLayoutParams(lp);
		addListener();
		return view;
	}
	private void addListener() {
		// 返回
		ryBack.setOnClickListener(new One2OneBackClickListener(this));
		ryRight.setOnClickListener(new One2OneRightClickListener(this));
	}

	@Override
	public void initData() {

		List<TopicListDataVo> topicBytidRid = MessageDatabase.getInstance(One2OneActivity.this).loadTopicsByTopicAndRole(chatMsg.topic_id, chatMsg.role_id);
		setTopics(topicBytidRid);
		// The blank placeholder is hidden only if at least one cached row survives the filter;
		// with none, it keeps its layout visibility.
		if(topics.size()>0){
			iv_blank.setVisibility(View.GONE);
		}
		UU2MeApplication.isOne2One = 2;
		is_creater_adapter = new TopicListAdapter(One2OneActivity.this, topics, 2,
				1);
		lv_one2one.setAdapter(is_creater_adapter);
		// 加载数据
		new LoadOne2OneTopicsTask(One2OneActivity.this, this, true).execute();

		TopicDetailView contentView = new TopicDetailView(this, chatMsg.topic_id, chatMsg.role_id, chatMsg.to_role_id, chatMsg.topic_create_role_id);
		view = contentView.createView();
		contentView.setBackListener(new TopicPanelListener(this));
		// The detail panel is built and added to the drawer frame on every initData call.
		fl_tpd.addView(view);
		drawerLayout.setDrawerListener(new One2OneDrawerListener(this));

	}

	@Override
	protected void onDestroy() {
		UU2MeApplication.isOne2One = 1;
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	@Override
	public void onClick(View v) {
	}
	final void loadData(TopicList topicList) {
		UU2MeApplication.isOne2One = 2;
		// The same topics list is cleared and refilled, but a fresh adapter is built each time
		// instead of updating the old one.
		setTopics(topicList.data);
		is_creater_adapter = new TopicListAdapter(One2OneActivity.this, topics, 2,1);
		lv_one2one.setAdapter(is_creater_adapter);
	}

	private void setTopics(List<TopicListDataVo> list) {
		// Clearing first means each call replaces the list rather than appending. For example,
		// rows with other_rold_id "0", "5" and "7" leave two entries.
		topics.clear();
		for (TopicListDataVo listData : list) {
			// 去掉 other_rold_id 为 "0" 的话题 (the topic's own summary row)
			if(!listData.other_rold_id.equals("0")) {
				topics.add(listData);
			}
		}
	}

}
