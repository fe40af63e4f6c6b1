/*
 * Shows one role's avatar, name and participated topics, taken from the "MyFigure" and "position"
 * extras. Most list state is static, so the static initDb, loadData and initToData can refresh the
 * list without an instance. initDb reloads from MessageDatabase, a HomeWebSocketReceiver broadcast
 * calls it again, and initToData starts LoadPartakeTopicsTask. initDb and loadData keep rows by
 * is_group and is_creater and collect group topic ids in lists. UU2MeApplication.is_partake is
 * true from initView until onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.adapter.TopicListAdapter;
import com.zalvelin.uu2me.beans.MyFigure;
import com.zalvelin.uu2me.beans.TopicList;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.widget.ConfirmDialog2;
import com.zalvelin.uu2me.widget.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已参与的话题列表页面
 * 
 */
public class PartakeTopicActivity extends BaseActivity {
    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_default;
    private TextView tv_delete;
    private int position;
    private TextView tv_name_default;
    TextView tv_number;
    /**
     * This field is static, so it outlives the activity instance; initDb and loadData skip
     * setTopics while it is still null.
     */
    public static TopicListAdapter is_creater_adapter ;
    public static MyListView lv_role;
    public static List<TopicListDataVo> topicByRid;
    public static List<TopicListDataVo> topics = new ArrayList<TopicListDataVo>();
    public static ArrayList<String> topicnum = new ArrayList<String>();
    /**
     * Holds topic ids of rows with is_group "1", and of rows with "2" where is_creater is "0";
     * rows with is_group "0" go into topics only.
     */
    public static ArrayList<String> lists = new ArrayList<String>();
    public static MyFigure.Data myData;
    private HomeSocketReceiver receiver;
	@Override
	public void initTitle() {
		iv_home_rightview.setVisibility(View.INVISIBLE);
		tv_home_title.setText("参与的话题");
		iv_home_leftview.setBackgroundResource(R.drawable.back);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HomeWebSocketReceiver");
        if (receiver == null) {
            receiver = new HomeSocketReceiver();
            // This receiver only gets broadcasts from senders that hold the PUSH permission; it is
            // unregistered in onDestroy.
            registerReceiver(receiver, intentFilter, "com.zalvelin.uu2me.permission.PUSH", null);
        }
	}

	@Override
	public View initView() {
		UU2MeApplication.is_partake = true;
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(this, R.layout.activity_partake_topic, null);
		myData = (MyFigure.Data) getIntent().getSerializableExtra("MyFigure");
		// position is 100 when the extra is missing, which takes the non-default branch in
		// initData.
		position = getIntent().getIntExtra("position", 100);
		iv_head = (ImageView) view.findViewById(R.id.iv_head);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_number = (TextView) view.findViewById(R.id.tv_number);
		tv_default = (TextView) view.findViewById(R.id.tv_default);
		tv_delete = (TextView) view.findViewById(R.id.tv_delete);
		tv_name_default = (TextView) view.findViewById(R.id.tv_name_default);
        lv_role = (MyListView) view.findViewById(R.id.lv_role);

		return view;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		UU2MeApplication.is_partake = false;
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	@Override
	public void initData() {
        ImageLoader.getInstance().displayImage(myData.photo_url.s_0, iv_head ,ImageLoaderOptions.round_options28);
        // Position 0 hides the set-default and delete buttons and never gives them click
        // listeners, so onClick sees them only for other positions.
        if (position == 0) {
            tv_delete.setVisibility(View.GONE);
            tv_default.setVisibility(View.GONE);
            tv_name.setText(myData.role_nickname);
            tv_name_default.setVisibility(View.VISIBLE);
        } else {
            tv_name.setText(myData.role_nickname);
            tv_default.setOnClickListener(this);
            tv_delete.setOnClickListener(this);
        }
        tv_number.setText("共参与" + myData.topicnum + "个话题");
        // initDb runs before the adapter exists, so its setTopics call is skipped; the adapter is
        // then built over the same static topics list.
        initDb();
        is_creater_adapter = new TopicListAdapter(this, topics, 1,1);
        lv_role.setAdapter(is_creater_adapter);
        is_creater_adapter.setOnTopicsChangedListener(new PartakeAdapterCallback(this));
        // Database rows are shown first, and the network load starts afterwards.
        initToData();
	}

    public static void initToData(){
        // The task takes the application context instead of an activity, so it can start from a
        // static call.
        new LoadPartakeTopicsTask(UU2MeApplication.context, false).execute();
    }

    public static void initDb() {
        // Without myData, for example before initView has read the extra, the call does nothing.
        if(myData != null) {
            topicByRid = MessageDatabase.getInstance(UU2MeApplication.context).loadTopicsByRoleId(myData.role_id);
            lists.clear();
            topics.clear();
            LogUtil.e("topicByRid.size() =" + topicByRid.size());
            // For example, rows with (is_group 1), (is_group 2, is_creater 1) and (is_group 0)
            // give two topics and one id in lists. Rows with any other is_group value are dropped.
            for (TopicListDataVo listData : topicByRid) {
                if (listData.is_group.equals("1")) {
                    lists.add(listData.topic_id);
                    topics.add(listData);
                } else if (listData.is_group.equals("2")) {
                    //0参与，1创建
                    if (listData.is_creater.equals("0")) {
                        lists.add(listData.topic_id);
                        topics.add(listData);
                    }
                } else if (listData.is_group.equals("0")) {
                    topics.add(listData);
                }

                // A row with topic_id 1000 is removed from topics after whichever branch added it,
                // but its id stays in lists if it was added there.
                if (listData.topic_id.equals("1000")) {
                    topics.remove(listData);
                }
            }
            if(is_creater_adapter != null) {
                is_creater_adapter.setTopics(topics);
            }
        }
    }

    /**
     * Replaces topics and lists from a fetched TopicList using the same is_group and is_creater
     * rules as initDb.
     */
    public static void loadData(TopicList topicList) {
        topics.clear();
        lists.clear();
        for (TopicListDataVo listData : topicList.data) {
            if (listData.is_group.equals("1")) {
                lists.add(listData.topic_id);
                topics.add(listData);
            } else if (listData.is_group.equals("2")) {
                //0参与，1创建
                if (listData.is_creater.equals("0")) {
                    lists.add(listData.topic_id);
                    topics.add(listData);
                }
            } else if (listData.is_group.equals("0")) {
                topics.add(listData);
            }
        }
        if(is_creater_adapter != null) {
            is_creater_adapter.setTopics(topics);
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_default:
            ConfirmDialog2 dialog = new SetDefaultConfirmDialog(this,this,"将“"+myData.role_nickname+"”设为默认角色吗？");
            // Both dialogs can be dismissed with Back or by touching outside them.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
			break;
		case R.id.tv_delete:
            ConfirmDialog2 confirmDialog =  new DeleteConfirmDialog(this,this,"确定要删除吗？");
            confirmDialog.setCancelable(true);
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.show();
			break;

		default:
			break;
		}
	}
    /**
     * The buttons are hidden and the name marked default before SetDefaultRoleTask returns.
     */
    final void initDefault() {
        tv_delete.setVisibility(View.GONE);
        tv_default.setVisibility(View.GONE);
        tv_name.setText(myData.role_nickname + "(" + "默认" + ")");
        new SetDefaultRoleTask(PartakeTopicActivity.this, this, true).execute();
    }
    final void deleteRole() {
        // Only the task is started here; no view changes.
        new DeleteRoleTask(PartakeTopicActivity.this, this, true).execute();
    }

    private class HomeSocketReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver was registered without a handler, so this reload from the database runs
            // on the main thread.
            initDb();
        }
    }
}
