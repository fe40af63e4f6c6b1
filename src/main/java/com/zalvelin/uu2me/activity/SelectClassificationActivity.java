/*
 * Shows a list of classifications to choose from, built on BaseActivity. initTitle registers the
 * activity in UU2MeApplication.mlistAvtivity, which onDestroy undoes, and sets up the title bar.
 * initView inflates the layout, binds the list and starts SelectClassificationTask.
 * ClassificationAdapter renders each entry's name from classificationList and gives each row
 * container a ClassificationItemClickListener carrying that row's position.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.beans.ClassificationBean;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.widget.MyListView;

import java.util.ArrayList;

public class SelectClassificationActivity extends BaseActivity {

	MyListView lv_topicsunfold;
	ArrayList<ClassificationBean.Data> classificationList;
	ClassificationAdapter mAdapter;
	@Override
	public void initTitle() {
		
		UU2MeApplication.mlistAvtivity.add(this);
		
		iv_home_leftview.setBackgroundResource(R.drawable.back);

		iv_home_rightview.setVisibility(View.GONE);
		tv_home_title.setText("选择分类");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}
	
	@Override
	public View initView() {
		View view = View.inflate(this, R.layout.activity_select_classifcation,
				null);
		lv_topicsunfold = (MyListView) view.findViewById(R.id.lv_topicsunfold);
		// The task starts while the view is still being built, and it receives this activity.
		new SelectClassificationTask(this, this, false).execute();

		return view;
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}
	class ClassificationAdapter extends BaseAdapter {
		final SelectClassificationActivity activity = SelectClassificationActivity.this;

		@Override
		public int getCount() {

			// Both branches give the list size, so an empty list yields 0.
			return classificationList.size() == 0 ? 0
					: classificationList.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId carry no data; rows are identified only by their position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView,
				final ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = View.inflate(SelectClassificationActivity.this,
						R.layout.item_follow_classification, null);
			}
			ClassificationViewHolder holder = ClassificationViewHolder
					.getHolder(view);

			holder.title.setText(classificationList.get(position).name);

			// A new listener is set on every bind, so a recycled row reports its current position
			// and not the one it was created for.
			holder.container
					.setOnClickListener(new ClassificationItemClickListener(
							this, position));

			return view;
		}

	}

	static class ClassificationViewHolder {

		private final ImageView icon;
		private final TextView title;

		private final LinearLayout container;

		public ClassificationViewHolder(View view) {

			icon = (ImageView) view.findViewById(R.id.iv_classifcation);
			title = (TextView) view.findViewById(R.id.tv_classifcation);

			container = (LinearLayout) view.findViewById(R.id.ll_classifcation);

		}

		/**
		 * Creates a holder at most once per row view and keeps it in the view's tag, so later
		 * binds skip the findViewById lookups.
		 */
		public static ClassificationViewHolder getHolder(View convertView) {
			ClassificationViewHolder holder = (ClassificationViewHolder) convertView
					.getTag();/* 看看是否有缓存 */
			if (holder == null) {
				holder = new ClassificationViewHolder(convertView);
				/* 没有缓存就创建一个新的 */
				convertView.setTag(holder);
				/* 设置一个给孩子打上标记的 */
			}
			return holder;
		}

	}

}
