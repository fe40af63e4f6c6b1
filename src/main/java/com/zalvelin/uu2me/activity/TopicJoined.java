/*
 * Lists the topics the logged-in user takes part in but did not create, read from the local
 * MessageDatabase for that uid. initDb loads the rows, recomputes the global unread total over all
 * of them and keeps only non-creator rows for the adapter. Two broadcast receivers, one for
 * "HomeWebSocketReceiver" (permission-protected) and one for "TopicJoinedReceiver", both rerun
 * initDb. They are registered in initView and unregistered in onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.adapter.TopicListAdapter;
import com.zalvelin.uu2me.beans.MainTopicVo;
import com.zalvelin.uu2me.beans.TopicListDataVo;
import com.zalvelin.uu2me.database.MessageDatabase;
import com.zalvelin.uu2me.global.UU2MeApplication;

import java.util.ArrayList;
import java.util.List;

public class TopicJoined extends BaseActivity {


    private ListView lvTopices;
    private ArrayList<MainTopicVo> listTopices;
    private TopicListAdapter adapter;
    private List<TopicListDataVo> list;
    private ArrayList<TopicListDataVo> no_creater;
    private HomeRefreshReceiver receiver;
    private TopicJoinedRefreshReceiver topicJoinedReceiver;
    @Override
    public void initTitle() {
        tv_home_title.setText("我参与的");
        iv_home_leftview.setBackgroundResource(R.drawable.back);
        fl_home_rightview.setVisibility(View.GONE);
    }

    @Override
    public View initView() {
        UU2MeApplication.mlistAvtivity.add(this);
        IntentFilter filter = new IntentFilter();
        // Because of the permission argument below, only senders holding
        // com.zalvelin.uu2me.permission.PUSH reach this receiver.
        filter.addAction("HomeWebSocketReceiver");
        // The null checks keep each receiver from being registered twice if initView runs again on
        // the same instance.
        if(receiver == null)
        {
            receiver = new HomeRefreshReceiver();
            registerReceiver(receiver, filter, "com.zalvelin.uu2me.permission.PUSH", null);
        }
        IntentFilter topicJoinedFilter = new IntentFilter();
        topicJoinedFilter.addAction("TopicJoinedReceiver");
        if(topicJoinedReceiver == null)
        {
            topicJoinedReceiver = new TopicJoinedRefreshReceiver();
            // Registered without a sender permission, unlike the receiver above.
            registerReceiver(topicJoinedReceiver, topicJoinedFilter);
        }
        View view = View.inflate(this, R.layout.topices_joined, null);
        lvTopices = (ListView) view.findViewById(R.id.lv_topices);
        // On the first run adapter is still null, so initDb skips setTopics. The adapter then
        // receives no_creater through its constructor. Later broadcast reloads go through
        // setTopics.
        initDb();
        adapter = new TopicListAdapter(this, no_creater,1,1);
        lvTopices.setAdapter(adapter);

        return view;
    }

    /**
     * 查询数据库中的话题，累计未读数，并筛选出不是自己创建的话题
     */
    private void initDb() {
        // Needs UU2MeApplication.lands.data to be set, so this screen assumes a logged-in session.
        list = MessageDatabase.getInstance(this).loadTopicsByUid(UU2MeApplication.lands.data.uid);
        no_creater = new ArrayList<>();
        UU2MeApplication.count = 0;
        for (TopicListDataVo vo : list) {
            String unread_num = vo.unread_num;
            // The global count is summed afresh on every reload, so repeated broadcasts do not
            // add the same numbers again. Null or empty counts as 0, and non-numeric text throws
            // NumberFormatException.
            UU2MeApplication.count += TextUtils.isEmpty(unread_num) ? 0 : Integer.parseInt
                    (unread_num);
            // Only rows whose is_creater is exactly "0" are listed, while every row adds to the
            // count. For example, rows with is_creater "1", "0", "0" give two list entries, but
            // all three unread numbers are summed.
            if (vo.is_creater.equals("0")) {
                no_creater.add(vo);
            }
        }
        if(adapter != null)
            adapter.setTopics(no_creater);
    }

    @Override
    protected void onResume() {
        // Clears the global current topic to "0" each time this screen returns to the foreground.
        UU2MeApplication.topic_id = "0";
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UU2MeApplication.mlistAvtivity.remove(this);
        // Each receiver is unregistered and then nulled, so neither is unregistered twice.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        if (topicJoinedReceiver != null) {
            unregisterReceiver(topicJoinedReceiver);
            topicJoinedReceiver = null;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 广播接收--重新加载话题
     */
    private class TopicJoinedRefreshReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            initDb();
        }
    }
    /**
     * Behaves the same as TopicJoinedRefreshReceiver, but is triggered by the
     * "HomeWebSocketReceiver" action.
     */
    private class HomeRefreshReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            initDb();
        }
    }
}
