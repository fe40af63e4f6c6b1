/*
 * Shows a list screen titled from the TOPIC_TITLE intent extra, reusing the topices_joined layout
 * and its list view. The activity registers itself in the application-wide activity list in
 * initView and removes itself in onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.widget.ListView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.adapter.TopicListAdapter;
import com.zalvelin.uu2me.beans.MainTopicVo;
import com.zalvelin.uu2me.global.UU2MeApplication;

import java.util.ArrayList;

public class TopicOneToOne extends BaseActivity {

    private ListView lvTopices;
    private ArrayList<MainTopicVo> listTopices;
    private TopicListAdapter adapter;
    private String topicTitle;

    @Override
    public void initTitle() {
        
    }

    @Override
    public View initView() {
        UU2MeApplication.mlistAvtivity.add(this);
        topicTitle = getIntent().getStringExtra("TOPIC_TITLE");
        // If the extra is absent, topicTitle is null and the title shows as empty text.
        tv_home_title.setText(topicTitle);
        View view = View.inflate(this, R.layout.topices_joined, null);
        lvTopices = (ListView) view.findViewById(R.id.lv_topices);
        listTopices = new ArrayList<>();
        // Sets whatever the adapter field currently holds as the list's adapter.
        lvTopices.setAdapter(adapter);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UU2MeApplication.mlistAvtivity.remove(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }
}
