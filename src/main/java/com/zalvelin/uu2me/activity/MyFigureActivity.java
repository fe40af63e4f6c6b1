/*
 * Lists the user's roles from the role-list JSON cached in shared preferences, with a count out of
 * five and a title-bar button whose click action depends on how many roles exist. initView parses
 * the cached string once and binds RoleListAdapter to the parsed list. Each onResume runs
 * RoleListLoadTask through init, and every row gets its own RoleItemClickListener that carries the
 * role and its position.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.beans.MyFigure;
import com.zalvelin.uu2me.global.ImageLoaderOptions;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;
import com.zalvelin.uu2me.widget.MyListView;

import java.util.List;

public class MyFigureActivity extends BaseActivity {
	MyListView lv_myfigure;
	TextView tv_number_list;// 已使用的角色个数
	private MyFigure myFigure;// 我的角色信息的实体
	List<MyFigure.Data> myFigureList;
	RoleListAdapter adapter;
	private String getRolelist;

	@Override
	public void initTitle() {
		tv_home_title.setText("我的角色");
		iv_home_leftview.setBackgroundResource(R.drawable.back);
		iv_home_rightview.setVisibility(View.VISIBLE);
		iv_home_rightview
				.setBackgroundResource(R.drawable.topic_news);
	}

	@Override
	public View initView() {
		UU2MeApplication.mlistAvtivity.add(this);
		// This listener stays in place when the cached string is empty or its resCode is not 1,
		// since the branch below is then skipped.
		fl_home_rightview.setOnClickListener(new AddRoleClickListener(this));
		View view = View.inflate(this, R.layout.activity_myfigure, null);
		lv_myfigure = (MyListView) view.findViewById(R.id.lv_myfigure);
		tv_number_list = (TextView) view.findViewById(R.id.tv_number_list);

		// 获取我的角色列表信息，并把信息保存到成员变量myFigure中
		getRolelist = SharedPreferenceUtil.getString(UU2MeApplication.context,
				"getRolelist");

		myFigure = JsonUtil.parseJsonToBean(getRolelist, MyFigure.class);
		if (!getRolelist.equals("") && myFigure.resCode == 1) {
			myFigureList = myFigure.data;
			// Exactly five roles switches the button to the limit listener; any other count keeps
			// adding enabled.
			if (myFigureList.size() == 5) {
				fl_home_rightview.setOnClickListener(new RoleLimitClickListener(this));
			} else {
				fl_home_rightview.setOnClickListener(new RoleAddClickListener(this));
			}
			adapter = new RoleListAdapter();
			lv_myfigure.setAdapter(adapter);
			// For three roles the text reads 已使用3/5个角色.
			tv_number_list.setText("已使用" + myFigureList.size() + "/5个角色");
		}
		return view;
	}

	class RoleListAdapter extends BaseAdapter {
		final MyFigureActivity activity = MyFigureActivity.this;

		@Override
		public int getCount() {
			// Until the cached list has been parsed, the list is null and the adapter shows no
			// rows.
			return myFigureList == null ? 0 : myFigureList.size();
		}

		@Override
		public Object getItem(int position) {
			return getFigure(position);
		}

		public MyFigure.Data getFigure(int position) {
			return myFigureList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only the row view is reused; its child views are looked up again on every bind.
			if (convertView == null) {
				convertView = View.inflate(MyFigureActivity.this,
						R.layout.item_myfigurelist, null);
			}

			ImageView iv_head = (ImageView) convertView
					.findViewById(R.id.iv_head);
			TextView tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			TextView tv_number = (TextView) convertView
					.findViewById(R.id.tv_number);
			TextView tv_name_default = (TextView) convertView
					.findViewById(R.id.tv_name_default);

			MyFigure.Data figure = myFigureList.get(position);
			tv_number.setText("参与" + figure.topicnum + "个话题");
			String url = figure.photo_url.s_0;
			// Only the first role shows the default label.
			if (position == 0) {
				tv_name.setText(figure.role_nickname);
				tv_name_default.setVisibility(View.VISIBLE);
			} else {
				tv_name.setText(figure.role_nickname);
				tv_name_default.setVisibility(View.GONE);
			}

			ImageLoader.getInstance().displayImage(url, iv_head,
					ImageLoaderOptions.round_options28);

			// A new listener is attached on each bind, so the click carries the role and position
			// now shown in this row.
			convertView.setOnClickListener(new RoleItemClickListener(this, figure, position));
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	@Override
	public void initData() {
		// 加载工作放在initView和onResume中
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		new RoleListLoadTask(MyFigureActivity.this, this, false).execute();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The role list is loaded again each time the screen returns to the foreground.
		init();
	}
}
