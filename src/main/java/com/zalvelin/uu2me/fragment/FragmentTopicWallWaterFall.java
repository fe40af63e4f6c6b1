/*
 * Wall screen that shows topics in an XListView with pull-to-refresh and load-more. All instances
 * share static state: the topic list, the adapter, the list view and the page counter, so the
 * static getData and removeItem can reach them from anywhere. onCreateView first fills the list
 * from the topics persisted under "Wall_List", then requests page 1. Refreshes come from
 * pull-down, load-more, or an "UP_DATA" broadcast received between onCreate and onDestroy.
 */
package com.zalvelin.uu2me.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.beans.WallTopicDetailVo;
import com.zalvelin.uu2me.beans.WallTopicResultVo;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.ColorToInt;
import com.zalvelin.uu2me.util.CommonUtils;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.TimeUtils;
import com.zalvelin.uu2me.widget.waterfallmy.dowaterfull.ScaleImageView;
import com.zalvelin.uu2me.widget.waterfallmy.meview.XListView;

import java.util.ArrayList;

public class FragmentTopicWallWaterFall extends Fragment implements FragmentSelectWall.WallUpDataListener, XListView.XListViewListener {

	public class WallSelectListener implements FragmentSelectWall.WallUpDataListener{
	}

	/**
	 * Read by the search click listener and passed to the search screen as the "wall_id" extra.
	 */
	public static String wall_id = "0";
	public static String category_id ="0";

	public static TextView tv_home_title;
	private Button btCreate;
	private FrameLayout fl_home_rightview;
	static TextView tvReload;
	private WallSelectListener doUpData =new WallSelectListener();

	private   int mType =1;
	/**
	 * Static so the static getData callers and the broadcast receiver can reach the current view
	 * and adapter. Each onCreateView replaces them.
	 */
	static XListView mAdapterView = null;
	static WallTopicAdapter mAdapter = null;
	/**
	 * Last page requested by load-more. onLoadMore increments it before the request.
	 */
	static int currentPage = 1;


	/**
	 * Action string the receiver listens for.
	 */
	IntentFilter filter = new IntentFilter("UP_DATA");

	public UpdateReceiver receiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try{
			// Registered here and unregistered in onDestroy through this instance's own field; any
			// registration exception is swallowed.
			receiver = new UpdateReceiver();
			getActivity().registerReceiver(receiver, filter);
		}catch(Exception e){

		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser) {
			if(isVisible()) {
			}

		} 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LogUtil.e("FragmentTopicWallWaterFall onCreateView");
		// Each call builds a new adapter and list view but binds them to the same static wallList.
		// Topics loaded earlier stay visible.
		View view=inflater.inflate(R.layout.act_pull_to_refresh_sample, null);
		tv_home_title  = (TextView )view.findViewById(R.id.tv_home_title);
		btCreate = (Button) view.findViewById(R.id.bt_create_topic);
		fl_home_rightview = (FrameLayout) view.findViewById(R.id.fl_home_rightview);
		tvReload = (TextView) view.findViewById(R.id.tv_reload);
		mAdapterView = (XListView) view.findViewById(R.id.list);
		// Enables the footer load-more gesture that ends in onLoadMore. This fragment receives
		// both the refresh and the load-more callbacks.
		mAdapterView.setPullLoadEnable(true);
		mAdapterView.setXListViewListener(this);
		mAdapter = new WallTopicAdapter(getActivity(),mAdapterView);
		// The adapter keeps a reference to the static list, not a copy. Later addAll or remove
		// calls on wallList show up after notifyDataSetChanged.
		mAdapter.setTopics(wallList);
		mAdapterView.setAdapter(mAdapter);
		/*
		 * 做缓存
		 * */
		try{
			// Restores the last persisted topic result so the wall is not blank while page 1
			// loads. Any parse or lookup failure is caught below and only logged.
			WallTopicResultVo wallTopicResultVo=JsonUtil.parseJsonToBean(SharedPreferenceUtil.getString(UU2MeApplication.context, "Wall_List"), WallTopicResultVo.class);
			LogUtil.e("vo="+SharedPreferenceUtil.getString(UU2MeApplication.context, "Wall_List"));
			// Topics are appended only when a cached string exists. After FragmentFactory has
			// emptied the cache, this step adds nothing.
			if(!StringUtil.isNullOrEmpty(SharedPreferenceUtil.getString(UU2MeApplication.context, "Wall_List"))){
				wallList.addAll(wallTopicResultVo.getData().getTopic_list());
				mAdapter.notifyDataSetChanged();
				mAdapterView.setVisibility(View.VISIBLE);
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// If cached topics are already shown, page 1 reloads silently. Otherwise the load shows a
		// progress dialog.
		if(wallList.size()>0) {
			getData(1,1, false);
		} else {
			getData(1,1, true);
		}
		addListener();
		return view;

	}





	private void addListener(){
		fl_home_rightview.setOnClickListener(new SearchClickListener(this));
		btCreate.setOnClickListener(new CreateTopicClickListener(this));
		mAdapterView.setOnItemClickListener(new WallCardClickListener(this));
		tvReload.setOnClickListener(new WallRefreshClickListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. It uses the same receiver instance held in this
		// fragment's field.
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void upData() {

	}

	/**
	 * Shared by the adapter, FragmentFactory (which clears it) and removeItem. Every fragment
	 * instance sees the same list.
	 */
	public static ArrayList<WallTopicDetailVo> wallList = new ArrayList<WallTopicDetailVo>();

	/**
	 * Removes the wall item last tapped (clickPos) if it is this topic; the topic may have been
	 * opened from elsewhere.
	 */
	public static void removeItem(String topicId){
		// clickPos is static and starts at 0. The size check keeps a stale position from indexing
		// past the end. The id comparison makes sure only the matching topic is removed.
		if (clickPos < wallList.size() && wallList.get(clickPos).getTopic_id().equals(topicId)) {
			wallList.remove(clickPos);
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Starts a WallTopicLoadTask with HomeActivity's static context. Callers in this file pass
	 * direction 1 to reload page 1 and direction 2 for load-more.
	 */
	public static void getData(int curentPage,int dircetion,boolean showProgress) {
		new WallTopicLoadTask(HomeActivity.context,showProgress,curentPage,dircetion).execute();
	}

	public class WallTopicAdapter extends BaseAdapter{
		private Context context;
		private ArrayList<WallTopicDetailVo> topics;
		private XListView listView;
		class ViewHolder {
			ScaleImageView picture;
			TextView content;
			TextView title;
			TextView titleLeft;
			TextView time;
			ImageView groupIcon;
		}

		public WallTopicAdapter(Context context, XListView listView) {
			super();
			this.context = context;
			this.topics = new ArrayList<WallTopicDetailVo>();
			this.listView = listView;
		}

		@Override
		public int getCount() {
			return topics.size();
		}

		@Override
		public Object getItem(int position) {
			return topics.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so the id argument of the click listener carries no
			// information.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Rows are recycled through a ViewHolder stored in the view's tag. Every branch below
			// sets each varying property again, so a recycled row never keeps a previous topic's
			// look.
			final WallTopicDetailVo mTopic = topics.get(position);
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.infos_list3,
						null);
				holder = new ViewHolder();
				holder.picture = ((ScaleImageView) convertView.findViewById(R.id.news_pic));
				holder.title = ((TextView) convertView.findViewById(R.id.news_title));
				holder.titleLeft = ((TextView) convertView.findViewById(R.id.news_title_left));
				holder.content = ((TextView) convertView.findViewById(R.id.news_cotent));
				holder.time = ((TextView) convertView.findViewById(R.id.topic_time));
				holder.groupIcon = ((ImageView) convertView.findViewById(R.id.img_isgroup));
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Positions 0 and 1 get 3dp top padding and the last position gets 3dp bottom padding.
			// The else branch clears padding left on a recycled view. With 2 topics, position 1
			// takes the first branch, so the last row gets no bottom padding.
			if(position==0||position==1){
				convertView.setPadding(0, CommonUtils.dp2px(getActivity(), 3), 0, 0);
			}else if(position == topics.size()-1){
				convertView.setPadding(0, 0, 0,  CommonUtils.dp2px(getActivity(), 3));
			}else{
				convertView.setPadding(0, 0, 0, 0);
			}
			
			// Every picture is given the same fixed 200 by 200 size before the image loads.
			holder.picture.setImageWidth(200);
			holder.picture.setImageHeight(200);
			holder.time.setText(TimeUtils.getHHmmTime(mTopic.getCtime()));
			holder.content.setText(mTopic.getTopic_desc());
			holder.title.setText(mTopic.getTitle());
			int pic_array = mTopic.getPic_array().size();
			// A topic without pictures shows as a text card: black title on white, a left strip
			// coloured from bg_color, and the picture hidden. Otherwise the first picture's s_300
			// URL is loaded under a white title on a dark strip.
			if (pic_array == 0) {
				holder.titleLeft.setVisibility(View.VISIBLE);
				holder.title.setTextColor(Color.BLACK);
				holder.title.setBackgroundResource(R.color.white);
				holder.picture.setVisibility(View.GONE);
				
				if(!StringUtil.isNullOrEmpty(topics.get(position).getBg_color())){
					// ColorToInt turns the colour string into a value that is then passed to
					// setBackgroundResource as a resource id.
					int color = ColorToInt.getColorNoRound(topics.get(position).getBg_color());
			  holder.titleLeft.setBackgroundResource(color);
				}else{
					holder.titleLeft.setBackgroundResource(R.color.white);
 			}
				
			} else {
				holder.titleLeft.setVisibility(View.GONE);
				holder.title.setTextColor(Color.WHITE);
				holder.title.setBackgroundColor(getResources().getColor(
						R.color.dark_30));
				holder.picture.setVisibility(View.VISIBLE);
			
				ImageLoader.getInstance().displayImage(topics.get(position).getPic_array().get(0).getUrl().getS_300() ,  
						holder.picture, ImageLoaderOptions.list_options_default_white);
			}

			// 是否显示群聊icon
			if ("1".equals(topics.get(position).getIs_group())) {
				holder.groupIcon.setImageResource(R.drawable.wall_icon_group);
			} else {
				holder.groupIcon.setImageResource(R.drawable.wall_icon_single);
			}
			return convertView;
		}

		public void setTopics(ArrayList<WallTopicDetailVo> topics) {
			this.topics = topics;
		}
	}
	/**
	 * Row position last tapped, read by removeItem.
	 */
	static int clickPos;
	class UpdateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the header in its refreshing state. The reload only runs when the list is
			// scrolled to the top, so a user reading further down is not pulled back to page 1.
			mAdapterView.setRefreshState(XListView.HEADER_REFRESHING, 1);

			if(mAdapterView.getFirstVisiblePosition()==0) {
				getData(1,1, false);
			}
		}
	}


	@Override
	public void onRefresh() {
		getData(1,1, false);
	}

	@Override
	public void onLoadMore() {
		// Pre-increment: with currentPage at 1, this requests page 2 and leaves currentPage at 2.
		getData(++currentPage,2, false);
	}

}
