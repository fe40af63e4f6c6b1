package com.zalvelin.uu2me.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.adapter.WallTopicListAdapter;
import com.zalvelin.uu2me.beans.WallTopicDetailVo;
import com.zalvelin.uu2me.beans.WallTopicResultVo;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.NetWorkUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.widget.PullToRefreshViewOutFoot;

import java.util.ArrayList;

public class FragmentTopicWall extends Fragment implements
		PullToRefreshViewOutFoot.OnHeaderRefreshListener {

	PullToRefreshViewOutFoot mPullToRefreshView;
	private TextView tvReload;
	private ListView lvTopics;
	public static ArrayList<WallTopicDetailVo> wallList;
	public WallTopicListAdapter adapter;
	private boolean flag = true;
	int pagenum = 1;
	int pagenumTotal=1;
	AnimationDrawable logoAnimation_foot;
	ImageView pull_to_refresh_img_foot;
	private View mFooterView;
TextView tvNoMore;
public static UpDataReceiver receiver;
Boolean isShowLoading = true;
Boolean isUpData = false;
IntentFilter filter = new IntentFilter("UP_DATA");
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			receiver = new UpDataReceiver();
			getActivity().registerReceiver(receiver,filter);//注册广播过滤器
		} catch (Exception e) {

		}
	}
	@Override
	public void setUserVisibleHint(boolean isUserVisible) {
		super.setUserVisibleHint(isUserVisible);
		if (isUserVisible && isVisible()) {
		} else {

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_topicwall, null);
		pagenum = 1;
		setupView(view);
		addListener();
		try {
			WallTopicResultVo result = JsonUtil.parseJsonToBean(SharedPreferenceUtil.getString(
					UU2MeApplication.context, "Wall_List"), WallTopicResultVo.class);
			if (!StringUtil.isNullOrEmpty(SharedPreferenceUtil.getString(
					UU2MeApplication.context, "Wall_List"))) {
				wallList.addAll(result.getData().getTopic_list());
				setMessage(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (NetWorkUtil.isNetWork(getActivity())) {
			LogUtil.e("net=1");
			getWalls();
		}else{
			LogUtil.e("net=2");
			LogUtil.e("Wall_List="+SharedPreferenceUtil.getString(UU2MeApplication.context, "Wall_List"));
		}
		return view;
	}
	final void getWalls() {
		new WallTopicTask(FragmentTopicWall.this, getActivity(),false).execute();
		
	}

	private void addListener() {
		lvTopics.setOnItemClickListener(new WallItemClickListener(
				FragmentTopicWall.this));
		lvTopics.setOnScrollListener(new WallScrollListener(
				FragmentTopicWall.this));

		tvReload.setOnClickListener(new ReloadClickListener(
				FragmentTopicWall.this));
	}

	private void setupView(View view) {
		mPullToRefreshView = (PullToRefreshViewOutFoot) view.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setContext(getActivity());
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		lvTopics = (ListView) view.findViewById(R.id.lv_news);
		addFooterView();

		tvReload = (TextView) view.findViewById(R.id.tv_reload);
		tvReload.setVisibility(View.GONE);
		wallList = new ArrayList<WallTopicDetailVo>();
		adapter = new WallTopicListAdapter(getActivity());
		adapter.setList(wallList);
		lvTopics.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(receiver);//移除该广播接受器;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	final void setMessage(WallTopicResultVo result) {
		if (result.getResCode() == 1) {
			if (result.getData().getTopic_list() != null) {
				adapter.notifyDataSetChanged();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		} else {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}
		if(adapter.getList().size()<1){
			mPullToRefreshView.setVisibility(View.GONE);
			tvReload.setVisibility(View.VISIBLE);
		}else{
			mPullToRefreshView.setVisibility(View.VISIBLE);
			tvReload.setVisibility(View.GONE);
		}
	}
	@Override
	public void onHeaderRefresh(PullToRefreshViewOutFoot view) {
		tvNoMore.setVisibility(View.GONE);
		pagenum = 1;
		isUpData = true;
		getWalls();
		
	}

	
	private void addFooterView() {
		mFooterView = LayoutInflater.from(getActivity()).inflate(
				R.layout.refresh_footer, null);
		pull_to_refresh_img_foot = (ImageView) mFooterView
				.findViewById(R.id.pull_to_refresh_imguu_foot);
		tvNoMore = (TextView) mFooterView.findViewById(R.id.tv_no_more);
		tvNoMore.setVisibility(View.GONE);
		logoAnimation_foot = (AnimationDrawable) pull_to_refresh_img_foot
				.getBackground();
		lvTopics.addFooterView(mFooterView);
	}

	class UpDataReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			FragmentTopicWall.this.adapter.notifyDataSetChanged();
		}
	}
	
}
