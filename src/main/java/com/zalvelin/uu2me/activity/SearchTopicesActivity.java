/*
 * Runs a topic search screen. onCreate registers the activity in UU2MeApplication.mlistAvtivity,
 * and onDestroy removes it again. It then binds the views, attaches listener objects that each
 * receive this activity, and starts HotTopicLoadTask for the StellarMap. Results live in wallList,
 * the same list handed to WallTopicListAdapter, and paging follows pagenum and keyword. A header
 * pull clears the list and requests page one through getWalls, which starts SearchTopicTask.
 * setMessage refreshes the adapter, turns pull-to-load-more on or off and hides the list view when
 * nothing is in it.
 */
package com.zalvelin.uu2me.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.adapter.WallTopicListAdapter;
import com.zalvelin.uu2me.beans.WallTopicDetailVo;
import com.zalvelin.uu2me.beans.WallTopicResultVo;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.ColorUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.TextUtil;
import com.zalvelin.uu2me.widget.PullToRefreshView;
import com.zalvelin.uu2me.widget.randomlayout.StellarMap;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

public class SearchTopicesActivity extends FragmentActivity implements
		PullToRefreshView.HeaderRefreshListener,
		PullToRefreshView.FooterRefreshListener {
	EditText etSearch;
	FrameLayout flX;
	PullToRefreshView mPullToRefreshView;
	private ListView lvTopics;
	private FrameLayout tvFinish;
	private TextView tv_cancel;
	TextView tvSearchNum;
	LinearLayout ll_search_num;
	StellarMap stellarMap;
	LinearLayout ll_search;
	ArrayList<WallTopicDetailVo> wallList;
	private WallTopicListAdapter adapter;
	/**
	 * Current results page; a header refresh resets it to 1, and setMessage compares it with the
	 * server's total page count.
	 */
	int pagenum = 1;
	private boolean flag = true;
	private Boolean isShowLoading = true;
	/**
	 * Labels for the StellarMap, read by StellarMapAdapter eight at a time.
	 */
	ArrayList<String> slist = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UU2MeApplication.mlistAvtivity.add(this);
		setContentView(R.layout.activity_search_topices);
		// setUpView must run before addListener, because addListener attaches listeners to
		// etSearch, flX, lvTopics and tvFinish, which only setUpView assigns; swapping the calls
		// throws NullPointerException.
		setUpView();
		addListener();
		initStellarMap();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	private void initStellarMap() {
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		stellarMap = (StellarMap) findViewById(R.id.stellarMap);
		stellarMap.setInnerPadding(15, 15, 15, 15);

		new HotTopicLoadTask(this, this, false).execute();

	}

	private void addListener() {

		// 输入状态监听
		new Timer().schedule(new SearchShowKeyboardTask(this), 500);

		// 搜索按钮接口监听
		etSearch.setOnEditorActionListener(new SearchEditorActionListener(this));

		// 输入文字监听
		etSearch.addTextChangedListener(new SearchTextWatcher(this));

		// 清除文字输入监听
		flX.setOnClickListener(new ClearSearchClickListener(this));

		// adapter2 listitem点击监听
		lvTopics.setOnItemClickListener(new SearchItemClickListener(this));

		tvFinish.setOnClickListener(new CloseClickListener(this));

	}

	private void setUpView() {

		flX = (FrameLayout) findViewById(R.id.fl_delete);
		flX.setVisibility(View.GONE);
		etSearch = (EditText) findViewById(R.id.et_search);

		tvFinish = (FrameLayout) findViewById(R.id.tv_finish);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tvSearchNum = (TextView) findViewById(R.id.tv_search_num);
		ll_search_num = (LinearLayout) findViewById(R.id.ll_search_num);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		lvTopics = (ListView) findViewById(R.id.lv_news);
		wallList = new ArrayList<WallTopicDetailVo>();
		adapter = new WallTopicListAdapter(this);
		// The adapter is given wallList itself, so clearing or filling wallList changes what the
		// list shows once notifyDataSetChanged is called.
		adapter.setList(wallList);
		lvTopics.setAdapter(adapter);
		tv_cancel.setOnClickListener(new ResetSearchClickListener(this));

	}

	String keyword = "";

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		getWalls(keyword);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Resetting the page and clearing wallList before the request makes a pull-down replace
		// the results instead of adding to them.
		pagenum = 1;
		wallList.clear();
		getWalls(keyword);
	}

	final void getWalls(String keyword) {
		new SearchTopicTask(this, this, false, keyword).execute();
	}

	/**
	 * On resCode 1 it refreshes the adapter when a topic list is present and sets load-more from
	 * the page total; any other code turns load-more off. In both cases the pull view's visibility
	 * then follows the adapter's list size.
	 */
	final void setMessage(WallTopicResultVo result) {

		if (result.getResCode() == 1) {
			if (null != result.getData().getTopic_list()) {
				LogUtil.e("wallListsize=1" + wallList.size());
				adapter.notifyDataSetChanged();
			}

			if (wallList.size() < 1) {
			}

			LogUtil.e("wallListsize2=" + wallList.size());
			if (TextUtil.stringIsNotNull(result.getData().getPage_total_num())) {
				// Load-more stays on while the reported total is at least pagenum: total "3" with
				// pagenum 1 enables it, total "0" disables it. When stringIsNotNull rejects the
				// total, the setting is left as it was.
				if (Integer.parseInt(result.getData().getPage_total_num()) < pagenum) {
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
				} else {
					mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
				}
			}
		} else {
			mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		}

		// An empty list hides the whole pull-to-refresh view instead of showing an empty list.
		if (adapter.getList().size() < 1) {
			mPullToRefreshView.setVisibility(View.GONE);
		} else {
			mPullToRefreshView.setVisibility(View.VISIBLE);
		}
	}

	class StellarMapAdapter implements StellarMap.Adapter {

		final SearchTopicesActivity activity = SearchTopicesActivity.this;

		private final int columns = 8;

		@Override
		public int getGroupCount() {
			// Integer division drops any remainder: 20 labels give 2 groups, and labels 16 to 19
			// never appear; fewer than 8 labels give 0 groups.
			return slist.size() == 0 ? 0 : slist.size() / columns;
		}

		@Override
		public int getCount(int i) {
			return columns;
		}

		@Override
		public View getView(int group, int row, View convertView) {
			TextView item = new TextView(SearchTopicesActivity.this);
			// The index is group * 8 + row, so group 1, row 3 reads slist.get(11).
			item.setText(slist.get(group * columns + row));
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					12 + new Random().nextInt(6));
			item.setTextColor(ColorUtil.randomColor());
			item.setOnClickListener(new SearchMemeryItemClickListener(this,
					item));
			return item;
		}

		@Override
		public int getNextGroup(int group, boolean horizontal) {
			// Wraps to the first group after the last: with 3 groups, group 2 leads back to 0.
			return (group + 1) % getGroupCount();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng session tracking relies on onResume and onPause being called in pairs from the
		// activity lifecycle.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
