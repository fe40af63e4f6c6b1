/*
 * Lists the walls the user follows and lets each row's icon toggle following. onResume starts
 * FollowWallLoadTask every time the screen comes to the front, so returning from another screen
 * reloads the list. WallAdapter draws rows from selectWallList. Each row's icon gets a
 * FollowWallItemClickListener carrying its position and holder. setAttention hands a row position,
 * a follow flag and the icon view to FollowWallAttentionTask. The activity adds itself to
 * UU2MeApplication.mlistAvtivity in initTitle and removes itself in onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.beans.SelectWallBean;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.DrawableUtil;
import com.zalvelin.uu2me.widget.MyListView;

import java.util.ArrayList;

/** 关注的墙
 * 
 */
public class FollowWallActivity extends BaseActivity{

	MyListView lv_topicsunfold;
	/**
	 * WallAdapter reads this list by position in getCount and getView, so it must hold at least
	 * position + 1 entries whenever a row is drawn.
	 */
	ArrayList<SelectWallBean.Wall> selectWallList = new ArrayList<SelectWallBean.Wall>();
	
	private TextView tv_follow;
	
	@Override
	public void initTitle() {
		//退出所有页面时使用
		UU2MeApplication.mlistAvtivity.add(this);
		
		tv_home_title.setText("我关注的墙");
		iv_home_leftview.setBackgroundResource(R.drawable.back);
		iv_home_rightview.setVisibility(View.GONE);
	}
	
	@Override
	public View initView() {
		
		View view = View.inflate(this, R.layout.activity_follow_wall, null);
		lv_topicsunfold = (MyListView) view.findViewById(R.id.lv_topicsunfold);
		tv_follow = (TextView) view.findViewById(R.id.tv_follow);
		
		tv_follow.setOnClickListener(new FollowWallFindListener(this));
		
		return view;
	}
	
	@Override
	public void initData() {
	}
	
	//加载关注的墙
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on each resume, not only after creation, so a change made on another screen shows
		// up when the user comes back.
		FollowWallLoadTask loadTask = new FollowWallLoadTask(FollowWallActivity.this, this, false);
		loadTask.execute();
	}
	
	@Override
	public void onClick(View v) {
	}
		
	//退出所有页面时使用
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		UU2MeApplication.mlistAvtivity.remove(this);
	}
	
	//设置是否关注该墙
	final void setAttention(int position, String attentionFlag, final ImageView view){
		// The tapped icon view is passed to the task together with the row position and the follow flag.
		FollowWallAttentionTask attentionTask = new FollowWallAttentionTask(FollowWallActivity.this, this, true, position, attentionFlag, view);
		attentionTask.execute();
	}
	
	class WallAdapter extends BaseAdapter{
		final FollowWallActivity activity = FollowWallActivity.this;
		
		@Override
		public int getCount() {
			
			// An empty list yields zero rows.
			return selectWallList.size() == 0 ? 0 : selectWallList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			if (null == convertView){
				convertView = View.inflate(FollowWallActivity.this, R.layout.item_follow_wall, null);
			}
			// from() reuses the holder stored in the row's tag, so findViewById runs only once per
			// inflated row, not on every bind.
			final ItemHolder holder = ItemHolder.from(convertView);

			holder.followTitle.setText(selectWallList.get(position).wall_title);
			// An is_attention of "0" selects the on-follow selector, and any other value selects
			// the off-follow selector.
			if (selectWallList.get(position).is_attention.equals("0")) {
				holder.followIcon.setBackgroundDrawable(DrawableUtil.getOnFollowSelector(FollowWallActivity.this));
			} else {
				holder.followIcon.setBackgroundDrawable(DrawableUtil.getOffFollowSelector(FollowWallActivity.this));
			}
			
			// A new listener is set on every bind because recycled rows move to other positions,
			// and it must carry the position being drawn now.
			holder.followIcon.setOnClickListener(new FollowWallItemClickListener(this, position, holder));
			return convertView;
		}
	}
	
	static class ItemHolder{
		final ImageView followIcon;
		private final TextView followTitle;

		public ItemHolder(View convertView) {
			followIcon = (ImageView) convertView.findViewById(R.id.iv_item_follow);
			followTitle = (TextView) convertView.findViewById(R.id.tv_item_follow);
		}
		
		/**
		 * Returns the tagged holder if there is one; otherwise it builds one and tags the view
		 * with it.
		 */
		public static ItemHolder from(View convertView){
			ItemHolder holder = (ItemHolder) convertView.getTag();
			if (null == holder){
				holder = new ItemHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
