/*
 * Shows one-to-one topics with its own content view, set in onCreate rather than through the base
 * title and view hooks. onCreate reads the ChatMsg extra, registers two broadcast receivers, binds
 * views, sizes the drawer frame to the window width and calls initData. The list is refreshed
 * along three paths: initDb reads MessageDatabase, loadData takes a fetched TopicList, and either
 * receiver calls initDb again. Each path clears topics, drops rows whose other_rold_id is "0", and
 * reuses the adapter once it exists.
 */
package com.zalvelin.uu2me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.adapter.TopicListAdapter;
import com.zalvelin.uu2me.beans.ChatMsg;
import com.zalvelin.uu2me.beans.TopicList;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.topic.TopicDetailView;
import com.zalvelin.uu2me.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OneToOneActivity extends MyActivity{

	DrawerLayout drawerLayout;
	private RelativeLayout	ry_back;
	private TextView tv_home_title;
	private FrameLayout fl_tpd;
	private View view;
	private ListView lv_one2one;
	List<TopicListDataVo> topics = new ArrayList<TopicListDataVo>();
	private TopicListAdapter is_creater_adapter ;
	ImageView iv_blank;
	boolean is_drawer = false;
	ChatMsg chatMsg;
	private TextView tv_home_rightview;
	private HomeSocketReceiver receiver;
	private TopicJoinedReceiver topicJoinedReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// chatMsg is read before any view code, because the title and TopicDetailView both use it.
		chatMsg = (ChatMsg) getIntent().getSerializableExtra("chatMsg");
		setContentView(R.layout.activity_one2one);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("HomeWebSocketReceiver");
		if (receiver == null) {
			receiver = new HomeSocketReceiver();
			// This receiver only gets broadcasts from senders that hold
			// com.zalvelin.uu2me.permission.PUSH; the topic-joined receiver below has no such
			// requirement.
			registerReceiver(receiver, intentFilter, "com.zalvelin.uu2me.permission.PUSH", null);
		}
		IntentFilter topicJoinedFilter = new IntentFilter();
		topicJoinedFilter.addAction("TopicJoinedReceiver");
		if (topicJoinedReceiver == null) {
			topicJoinedReceiver = new TopicJoinedReceiver();
			registerReceiver(topicJoinedReceiver, topicJoinedFilter);
		}
		UU2MeApplication.mlistAvtivity.add(this);
		lv_one2one = (ListView) findViewById(R.id.lv_one2one);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		fl_tpd = (FrameLayout) findViewById(R.id.fl_tpd);
		iv_blank = (ImageView) findViewById(R.id.iv_blank);
		ry_back = (RelativeLayout) findViewById(R.id.ry_back);
		tv_home_title = (TextView) findViewById(R.id.tv_home_title);
		tv_home_rightview = (TextView) findViewById(R.id.tv_home_rightview);

		tv_home_title.setText(chatMsg.title);
		DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) fl_tpd.getLayoutParams();
		lp.height = DrawerLayout.LayoutParams.FILL_PARENT;
		lp.width = UU2MeApplication.windowWith;
		fl_tpd.setLayoutParams(lp);
		initData();
	}

	public  void initData() {

		// Cached rows are shown before LoadOneToOneTopicsTask is started.
		initDb();
		// 加载数据
		new LoadOneToOneTopicsTask(OneToOneActivity.this, this, true).execute();

		TopicDetailView contentView = new TopicDetailView(this, chatMsg.topic_id, chatMsg.role_id, chatMsg.to_role_id, chatMsg.topic_create_role_id);
		view = contentView.createView();
		contentView.setBackListener(new OneToOneTopicPanelListener(this));
		fl_tpd.addView(view);
		drawerLayout.setDrawerListener(new OneToOneDrawerListener(this));
		ry_back.setOnClickListener(new OneToOneBackClickListener(this));
		tv_home_rightview.setOnClickListener(new OneToOneRightClickListener(this));


	}

	private void initDb() {
		// The list is cleared before the refill, so repeated broadcasts rebuild it instead of
		// growing it.
		topics.clear();
		List<TopicListDataVo> topicBytidRid = MessageDatabase.getInstance(OneToOneActivity.this).loadTopicsByTopicAndRole(chatMsg.topic_id, chatMsg.role_id);
		LogUtil.e("topicBytidRid ="+topicBytidRid.size());

		for (TopicListDataVo listData : topicBytidRid) {
			// 去掉 other_rold_id 为 "0" 的话题
			if(!listData.other_rold_id.equals("0")) {
				topics.add(listData);
			}
		}
		if(topics.size()>0){
			iv_blank.setVisibility(View.GONE);
		}
		LogUtil.e("topics ="+topics.size());
		// The adapter is created on the first call only; later calls hand it the refreshed list
		// through setTopics.
		if(is_creater_adapter != null){
			is_creater_adapter.setTopics(topics);
		}else{
			is_creater_adapter = new TopicListAdapter(OneToOneActivity.this, topics, 2,
					1);
			lv_one2one.setAdapter(is_creater_adapter);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 一对一 点击关闭右侧话题
		if(is_drawer){
			drawerLayout.closeDrawers();
		}else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			// Both receivers registered in onCreate are unregistered and nulled here.
			unregisterReceiver(receiver);
			receiver = null;
		}
		if (topicJoinedReceiver != null) {
			unregisterReceiver(topicJoinedReceiver);
			topicJoinedReceiver = null;
		}
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	@Override
	protected void onPause() {
		// isOne2One goes back to 1 whenever the screen leaves the foreground, not only on destroy.
		UU2MeApplication.isOne2One = 1;
		super.onPause();
	}

	final void loadData(TopicList topicList) {
		topics.clear();
		for (TopicListDataVo listData : topicList.data) {
			// 去掉 other_rold_id 为 "0" 的话题
			if(!listData.other_rold_id.equals("0")) {
				topics.add(listData);
			}
		}
		// As in initDb, an empty result leaves the placeholder as it was; nothing here makes it
		// visible again.
		if(topics.size()>0){
			iv_blank.setVisibility(View.GONE);
		}
		if(is_creater_adapter != null){
			is_creater_adapter.setTopics(topics);
		}else{
			is_creater_adapter = new TopicListAdapter(OneToOneActivity.this, topics, 2,
					1);
			lv_one2one.setAdapter(is_creater_adapter);
		}
	}


	private class HomeSocketReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The receiver was registered without a handler, so onReceive runs on the main thread
			// and can update the list and adapter directly.
			initDb();
		}
	}
	private class TopicJoinedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			initDb();
		}
	}
}
