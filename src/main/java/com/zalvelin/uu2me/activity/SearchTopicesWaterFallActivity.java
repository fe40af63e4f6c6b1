/*
 * Runs a topic search screen with a search history panel and a waterfall result list. onCreate
 * keeps the caller's wall_id extra in wall_id_catch, registers the activity in
 * UU2MeApplication.mlistAvtivity (onDestroy removes it), binds views, attaches listener objects
 * that each receive this activity, and loads the saved history. Searches go through getData, which
 * starts WaterFallSearchTask with the keyword, a page number and a mode flag. onRefresh asks for
 * page 1 with flag 1; onLoadMore advances currentPage and uses flag 2. Results sit in wallList,
 * the same list WallTopicAdapter renders, and history strings sit in listMemeryArry, shown through
 * MemeryListAdapter.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.adapter.MemeryListAdapter;
import com.zalvelin.uu2me.beans.WallTopicDetailVo;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.ColorToInt;
import com.zalvelin.uu2me.util.CommonUtils;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.TimeUtils;
import com.zalvelin.uu2me.widget.MyListView;
import com.zalvelin.uu2me.widget.SingleTitleDialog;
import com.zalvelin.uu2me.widget.waterfallmy.dowaterfull.ScaleImageView;
import com.zalvelin.uu2me.widget.waterfallmy.meview.XListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索话题
 * 
 */
public class SearchTopicesWaterFallActivity extends FragmentActivity implements
		XListView.XListViewListener {

	EditText etSearch;
	FrameLayout flX;
	private TextView tvFinish;
	private TextView tv_cancel;
	TextView tvSearchNum;
	LinearLayout ll_search_num;
	LinearLayout ll_search;
	LinearLayout ly_search_memery_body;
	private LinearLayout lySearchMemeryList;
	private MyListView listSearchMerey;
	String memerySharePerfenceStr;
	MemeryListAdapter memeryAdapter;
	ArrayList<String> listMemeryArry = new ArrayList<String>();
	TextView tvClearMemery;
	TextView tvAllOrCurrent;
	ImageView imgAll;
	ImageView imgCurrent;

	String wall_id = "0";
	String keyword = "";
	private ArrayList<String> slist = new ArrayList<String>();
	TextView tvSearchNoData;

	XListView mAdapterView = null;
	WallTopicAdapter mAdapter = null;
	/**
	 * Starts at 1; onLoadMore advances it, while onRefresh always asks for page 1 without touching
	 * it.
	 */
	int currentPage = 1;

	/**
	 * Shared with WallTopicAdapter through setWallList, so changes here show once the adapter is
	 * notified.
	 */
	public ArrayList<WallTopicDetailVo> wallList = new ArrayList<WallTopicDetailVo>();

	String wall_id_catch;//点击之前的墙ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getStringExtra returns null when the starting intent carries no wall_id extra.
		wall_id_catch = getIntent().getStringExtra("wall_id");

		LogUtil.e("wall_id_catch="+wall_id_catch);
		
		UU2MeApplication.mlistAvtivity.add(this);
		setContentView(R.layout.activity_search_topices_waterfall);
		// setUpView must come before addListener, which attaches listeners to views that only
		// setUpView assigns.
		setUpView();
		addListener();
		initSearchPanel();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	private void initSearchPanel() {
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
	}

	private void addListener() {
		// 输入抓起提示键盘
		etSearch.postDelayed(new WaterFallShowKeyboardTask(this), 500);
		// 搜索按钮接口监听
		etSearch.setOnEditorActionListener(new WaterFallEditorActionListener(
				this));
		// 搜索历史监听
		tvClearMemery.setOnClickListener(new ShowDeleteDialogClickListener(
				this));
		// 输入文字监听
		etSearch.addTextChangedListener(new WaterfallSearchTextWatcher(this));
		// 清除文字输入监听
		flX.setOnClickListener(new WaterFallClearClickListener(this));

		// tvFinish, imgAll, imgCurrent, the history list and the result list each get a listener
		// object built around this activity.
		tvFinish.setOnClickListener(new SearchBackListener(this));
		imgAll.setOnClickListener(new SearchAllClickListener(this));
		imgCurrent.setOnClickListener(new SearchCurrentClickListener(this));
		listSearchMerey
				.setOnItemClickListener(new SearchHistoryItemListener(this));
		mAdapterView.setOnItemClickListener(new WaterFallItemClickListener(
				this));
	}

	private void setUpView() {

		lySearchMemeryList = (LinearLayout) findViewById(R.id.ly_search_memery_list);
		ly_search_memery_body = (LinearLayout) findViewById(R.id.ly_search_memery_body);
		tvClearMemery = (TextView) findViewById(R.id.tv_clear_search_memery);
		tvAllOrCurrent = (TextView) findViewById(R.id.tv_all_or_current);
		imgAll = (ImageView) findViewById(R.id.img_all);
		imgCurrent = (ImageView) findViewById(R.id.img_current);
		tvSearchNoData = (TextView) findViewById(R.id.tv_search_no_data);
		listSearchMerey = (MyListView) findViewById(R.id.lv_memery);
		flX = (FrameLayout) findViewById(R.id.fl_delete);
		flX.setVisibility(View.GONE);
		etSearch = (EditText) findViewById(R.id.et_search);
		tvFinish = (TextView) findViewById(R.id.tv_finish);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tvSearchNum = (TextView) findViewById(R.id.tv_search_num);
		ll_search_num = (LinearLayout) findViewById(R.id.ll_search_num);

		// /////////////////瀑布流相关/////////////////////

		mAdapterView = (XListView) findViewById(R.id.list);
		// Pull-up loading is switched on so XListView can call onLoadMore, and this activity is
		// registered as its listener before init runs.
		mAdapterView.setPullLoadEnable(true);
		mAdapterView.setXListViewListener(this);
		mAdapterView.init();
		mAdapter = new WallTopicAdapter(SearchTopicesWaterFallActivity.this,
				mAdapterView);
		// Replaces the adapter's own empty list with the activity's wallList, so both point at one
		// list.
		mAdapter.setWallList(wallList);
		mAdapterView.setAdapter(mAdapter);
		memeryAdapter = new MemeryListAdapter(SearchTopicesWaterFallActivity.this);
		memeryAdapter.setList(listMemeryArry);
		listSearchMerey.setAdapter(memeryAdapter);
		// Must follow the creation and attachment of memeryAdapter above, since getSearchMemery
		// calls memeryAdapter.notifyDataSetChanged.
		getSearchMemery();
		tv_cancel.setOnClickListener(new WaterFallResetClickListener(this));
	}

	/**
	 * Every search request passes through here; flag is 1 for a pull-down refresh and 2 for
	 * load-more, and isLoading goes straight to the task.
	 */
	final void getData(String keyword, int pagenum, int flag, boolean isLoading) {
		new WaterFallSearchTask(SearchTopicesWaterFallActivity.this, this,
				isLoading, pagenum, keyword, flag).execute();
	}

	@Override
	public void onRefresh() {
		// 1 = 下拉刷新
		getData(keyword, 1, 1, false);
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so the first load-more asks for page 2.
		currentPage++;
		// 2 = 加载更多
		getData(keyword, currentPage, 2, false);
	}

	/**
	 * Renders wallList as waterfall cards. A topic with no pictures gets a text card with a
	 * coloured side strip; otherwise it gets an image card showing the first picture under a dark
	 * title band.
	 */
	public class WallTopicAdapter extends BaseAdapter {
		private XListView listView;
		private Context context;
		private ArrayList<WallTopicDetailVo> wallList;

		public WallTopicAdapter(Context context, XListView listView) {
			this.context = context;
			// Starts empty, so getCount returns 0 until setWallList supplies the shared list.
			this.wallList = new ArrayList<WallTopicDetailVo>();
			this.listView = listView;
		}

		public int getCount() {
			return this.wallList.size();
		}

		public Object getItem(int position) {
			return this.wallList.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0.
			return 0L;
		}

		public void setWallList(
				ArrayList<WallTopicDetailVo> wallList) {
			this.wallList = wallList;
		}

		class ViewHolder {
			TextView titleView;
			TextView titleLeftView;
			TextView descView;
			TextView timeView;
			ScaleImageView picView;
			ImageView groupIcon;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			WallTopicDetailVo topic = wallList
					.get(position);

			// A row is inflated and its child views cached in a ViewHolder tag only when no
			// recycled view is passed in; the tag is read back below in both cases.
			if (null == convertView) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.infos_list3, null);

				ViewHolder holder = new ViewHolder();
				holder.picView = (ScaleImageView) convertView
						.findViewById(R.id.news_pic);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.news_title);
				holder.titleLeftView = (TextView) convertView
						.findViewById(R.id.news_title_left);
				holder.descView = (TextView) convertView
						.findViewById(R.id.news_cotent);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.topic_time);
				holder.groupIcon = (ImageView) convertView
						.findViewById(R.id.img_isgroup);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();

			// Positions 0 and 1 get 3 dp of top padding and the last position 3 dp of bottom
			// padding. Every other row is reset to zero, because a recycled view may carry padding
			// from its old position. In a two-item list position 1 is also the last, but the first
			// branch wins, so it gets top padding only.
			if (position == 0 || position == 1) {
				convertView.setPadding(0,
						CommonUtils.dp2px(SearchTopicesWaterFallActivity.this, 3), 0,
						0);
			} else if (position == wallList.size() - 1) {
				convertView.setPadding(
						0,
						0,
						0,
						CommonUtils.dp2px(SearchTopicesWaterFallActivity.this, 3));
			} else{
				convertView.setPadding(0, 0, 0, 0);
			}

			// The image view is told a fixed 200 by 200 size on every bind.
			holder.picView.setImageWidth(200);
			holder.picView.setImageHeight(200);

			holder.timeView.setText(TimeUtils
					.getHHmmTime(topic.getCtime() ));

			holder.descView.setText(topic.getTopic_desc());

			holder.titleView.setText(topic.getTitle());

			// Each branch sets visibility, text colour and background for every view it touches,
			// so a recycled row does not keep the look of its previous topic.
			if (wallList.get(position).getPic_array().size() == 0) {
				holder.titleLeftView.setVisibility(View.VISIBLE);
				holder.titleView.setTextColor(Color.BLACK);
				holder.titleView.setBackgroundResource(R.color.white);
				holder.picView.setVisibility(View.GONE);
				if (!StringUtil.isNullOrEmpty(wallList.get(position)
						.getBg_color())) {
					// The value from getColorNoRound is passed to setBackgroundResource, so it is
					// used as a resource id.
					int color = ColorToInt.getColorNoRound(wallList
							.get(position).getBg_color());
					holder.titleLeftView.setBackgroundResource(color);
				} else {
					holder.titleLeftView.setBackgroundResource(R.color.white);
				}
			} else {
				holder.titleLeftView.setVisibility(View.GONE);
				holder.titleView.setTextColor(Color.WHITE);
				holder.titleView
						.setBackgroundColor(getResources().getColor(
								R.color.dark_50));
				holder.picView.setVisibility(View.VISIBLE);
				// Only the first picture is shown, loaded from its s_300 URL with the white
				// default display options.
				ImageLoader
						.getInstance()
						.displayImage(
								wallList.get(position).getPic_array().get(0)
										.getUrl().getS_300(),
								holder.picView,
								ImageLoaderOptions.list_options_default_white);
			}

			// Calling equals on the literal means a null is_group shows the single icon instead of
			// throwing.
			if ("1".equals(wallList.get(position).getIs_group())) {
				holder.groupIcon.setImageResource(R.drawable.wall_icon_group);
			} else {
				holder.groupIcon.setImageResource(R.drawable.wall_icon_single);
			}

			return convertView;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Reloads history from the SEARCH_MEMERY preference. A null or empty value hides the clear
	 * button and the list; otherwise both are shown, and the string is split on "/##/" and
	 * reversed. For example, "a/##/b/##/c" becomes c, b, a, with the last saved entry first.
	 */
	final void getSearchMemery() {// 存储数据 共享偏好

		memerySharePerfenceStr = SharedPreferenceUtil.getString(this,
				"SEARCH_MEMERY");

		if (StringUtil.isNullOrEmpty(memerySharePerfenceStr)) {
			tvClearMemery.setVisibility(View.GONE);
			lySearchMemeryList.setVisibility(View.GONE);
		} else {
			tvClearMemery.setVisibility(View.VISIBLE);
			lySearchMemeryList.setVisibility(View.VISIBLE);
		}

		LogUtil.e("memerySharePerfenceStr=" + memerySharePerfenceStr);
		if (!StringUtil.isNullOrEmpty(memerySharePerfenceStr)) {
			String[] array = memerySharePerfenceStr.split("/##/");
			// Clearing before refilling keeps repeated calls from duplicating entries.
			listMemeryArry.clear();
			for (int i = 0; i < array.length; i++) {
				listMemeryArry.add(array[i]);

			}
			Collections.reverse(listMemeryArry);
		}
		memeryAdapter.notifyDataSetChanged();
	}

	/**
	 * Asks for confirmation through ClearMemeryDialog; the back key or a touch outside dismisses
	 * it.
	 */
	final void showDeleteDialog() {
		SingleTitleDialog dialog = new ClearMemeryDialog(SearchTopicesWaterFallActivity.this,
				this, "您确定清除吗？");
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
