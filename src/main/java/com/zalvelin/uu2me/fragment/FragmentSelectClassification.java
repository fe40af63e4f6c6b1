/*
 * Draws the category list in a side panel and the header for the chosen topic wall, with a follow
 * toggle. Most of its state is static so FragmentSelectWall and the listener classes can change it
 * without an instance. initView clears the chosen wall, starts ClassificationLoadTask and attaches
 * the search listeners. setWallName shows or hides the wall header. setClassifcation resets the
 * topic waterfall to the first category and moves the list highlight back to row 0.
 */
package com.zalvelin.uu2me.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.beans.ClassificationBean;
import com.zalvelin.uu2me.fragment.base.BaseFragment;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.DrawableUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.widget.MyListView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentSelectClassification extends BaseFragment {
	private View view;
	public static Activity activity;
	public static LinearLayout ll_celect_wall;
	public static ImageView iv_celect_wall;
	public static TextView tv_celect_wall;
	public static ArrayList<ClassificationBean.Data> classificationList;
	private PullToRefreshScrollView scroll;
	private EditText etSearch;
	/**
	 * Holds the index of the highlighted category row; setClassifcation sets it back to 0.
	 */
	public static int classification = 0;
	private LinearLayout ll_search;
	MyListView lv_topicsunfold;
	static String isAttention;
	static ClassificationAdapter myAdapter;

	/**
	 * An empty string means no specific wall is chosen; initView resets it and setWallName(String,
	 * String, String) sets it.
	 */
	public static String wallId="";
	DrawerLayout mDrawerLayout;
	private ClassificationUpDataListener upDataListener;

	public FragmentSelectClassification(Activity activity) {
		this.activity = activity;
	}

	public ClassificationUpDataListener getUpDataListener() {
		return upDataListener;
	}

	public void setUpDataListener(ClassificationUpDataListener upDataListener) {
		this.upDataListener = upDataListener;
	}

	public interface ClassificationUpDataListener {
		
	}

	@Override
	public View initView() {
		LogUtil.e("FragmentSelectClassification initView");
		wallId="";
		
		view = View.inflate(activity,
				R.layout.fragment_select_classifcation, null);
		etSearch = (EditText) view.findViewById(R.id.et_search);
		scroll = (PullToRefreshScrollView) view.findViewById(R.id.scroll);
		lv_topicsunfold = (MyListView) view.findViewById(R.id.lv_topicsunfold);
		ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
		
		ll_celect_wall = (LinearLayout) view.findViewById(R.id.ll_celect_wall);
		tv_celect_wall = (TextView) view.findViewById(R.id.tv_celect_wall);
		iv_celect_wall = (ImageView) view.findViewById(R.id.iv_celect_wall);
		// 获取分类列表信息
		ClassificationLoadTask task = new ClassificationLoadTask(this, activity, false);
		task.execute();
		// 添加监听
		addListener();

		return view;
	}

	public static void setWallName() {
		// Hides the wall header when an entry that is not a specific wall is chosen.
		ll_celect_wall.setVisibility(View.GONE);
	}
	
	public static void setWallName(String text_wall_name,String attention,String id) {
		wallId=id;
		ll_celect_wall.setVisibility(View.VISIBLE);
		tv_celect_wall.setText(text_wall_name);
		String status;
		// attention must not be null. The status passed to the listener is the opposite of
		// attention: "0" gives "1" and the on-follow drawable, anything else gives "0" and the
		// off-follow drawable.
		if(attention.equals("0")){
			status="1";
			iv_celect_wall.setBackgroundDrawable(DrawableUtil.getOnFollowSelector(activity));
		}else{
			status="0";
			iv_celect_wall.setBackgroundDrawable(DrawableUtil.getOffFollowSelector(activity));
		}
		isAttention = status;
		iv_celect_wall.setOnClickListener(new AttentionClickListener(wallId, status, attention));
	}

	
	
	
	
	/**
	 * 关注话题网络请求
	 * 
	 * @param wall_id the wall to follow or unfollow; status and attention are not read here
	 */
	public static void setAttention(String wall_id, String status, String attention) {
		// Only wall_id reaches the task, and the task runs with the application context rather
		// than the activity.
		AttentionToggleTask attentionToggleTask = new AttentionToggleTask(UU2MeApplication.context, false, wall_id);
		attentionToggleTask.execute();
	}
	
	
	
	
	
	

	@Override
	public View getView() {
		// Returns the view built in initView, or null before initView has run.
		return view == null ? null : view;
	}

	private void addListener() {
		
		// 搜索框添加监听
		etSearch.setFocusable(false);
		etSearch.setOnClickListener(new SearchTopicClickListener(this));
		ll_search.setOnClickListener(new SearchTopicIconClickListener(this));
	}

	/**
	 * 分类列表
	 */
	class ClassificationAdapter extends BaseAdapter {
		/**
		 * Gives code holding only the adapter a way to reach the fragment that encloses it.
		 */
		final FragmentSelectClassification fragment = FragmentSelectClassification.this;

		@Override
		public int getCount() {
			// Both branches return the list size, so classificationList must be loaded before the
			// list asks for a count.
			return classificationList.size() == 0 ? 0 : classificationList
					.size(); 
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewgroup) {
			// A recycled row is reused and only inflated when none is offered.
			if (view == null) {
				view = View.inflate(activity,
						R.layout.item_follow_classification, null);
			}
			// The holder is stored in the row's tag, so findViewById runs once per inflated row.
			ClassificationViewHolder viewHolder = ClassificationViewHolder.from(view);
			viewHolder.name.setText(classificationList.get(i).name);
			// Only the row equal to classification gets the icon and green text; with
			// classification 0, only the first row is marked.
			if(classification==i){
				viewHolder.icon.setVisibility(View.VISIBLE);
				viewHolder.name.setTextColor(Color.rgb(75, 190, 44));
			}else{
				viewHolder.icon.setVisibility(View.GONE);
				viewHolder.name.setTextColor(Color.BLACK);
			}
			// The listener is attached again on each bind, so a recycled row reports its current
			// position.
			viewHolder.container.setOnClickListener(new ClassificationItemClickListener(this,i));
			return view;
		}

	}

	static class ClassificationViewHolder {
		private final ImageView icon;
		private final TextView name;
		private final LinearLayout container;

		public ClassificationViewHolder(View view) {
			icon = (ImageView) view.findViewById(R.id.iv_classifcation);
			name = (TextView) view.findViewById(R.id.tv_classifcation);
			container = (LinearLayout) view
					.findViewById(R.id.ll_classifcation);

		}

		public static ClassificationViewHolder from(View view) {
			ClassificationViewHolder viewHolder = (ClassificationViewHolder) view
					.getTag();
			if (viewHolder == null) {
				viewHolder = new ClassificationViewHolder(view);
				view.setTag(viewHolder);
			}
			return viewHolder;
		}
	}
	
	/**
	 *此方法用在选择分类后，切换选择区域内容，并且刷新水球信息 
	 */
	public static void setClassifcation(){
		// The old walls are cleared before the reload so they don't mix with the new results.
		FragmentTopicWallWaterFall.wallList.clear();
		// Categories that failed to load leave the list null: the wall then shows all of them.
		FragmentTopicWallWaterFall.category_id = classificationList == null ? "0" : classificationList.get(0).id;
		// The waterfall reloads with arguments 1, 1 and true once its category has been reset.
		FragmentTopicWallWaterFall.getData(1, 1, true);
		classification=0;
		// myAdapter is static and can be null before the list is set up, so the refresh is skipped
		// then.
		if (myAdapter != null) {
			myAdapter.notifyDataSetChanged();
		}
	}
}
