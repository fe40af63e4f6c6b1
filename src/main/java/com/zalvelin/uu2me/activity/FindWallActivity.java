/*
 * Lists walls that can be followed and offers a button for creating a wall. initData starts
 * FindWallLoadTask. WallListAdapter renders rows from selectWallList, each with a title and a
 * follow icon whose selector depends on is_attention. Each icon's click listener receives the row
 * position and its holder. setAttention sends a follow change for one row through
 * FindWallAttentionTask. The screen stays in the shared activity list from initTitle until
 * onDestroy.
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

public class FindWallActivity extends BaseActivity {
	MyListView lv_topicsunfold;
	
	/**
	 * Backing data for WallListAdapter; it must be non-null before the adapter is queried, because
	 * getCount calls size() on it.
	 */
	ArrayList<SelectWallBean.Wall>selectWallList;
	private TextView tv_follow;
	@Override
	public void initTitle() {
		UU2MeApplication.mlistAvtivity.add(this);
		//向左按钮		
		iv_home_leftview.setBackgroundResource(R.drawable.back);
		//隐藏向右按钮
		iv_home_rightview.setVisibility(View.GONE);
		tv_home_title.setText("发现更多墙");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);

	}

	@Override
	public View initView() {
		View view=View.inflate(this, R.layout.activity_follow_wall, null);
		lv_topicsunfold=(MyListView) view.findViewById(R.id.lv_topicsunfold);
		tv_follow=(TextView) view.findViewById(R.id.tv_follow);
		tv_follow.setText("创建墙");
		tv_follow.setOnClickListener(new FindWallCreateListener(this));
		
		return view;
	}
	@Override
	public void initData() {
		new FindWallLoadTask(this, this, false).execute();
		
		
	}
	@Override
	public void onClick(View v) {

		
	}

	class WallListAdapter extends BaseAdapter{
		/**
		 * Explicit reference to the outer activity, which is passed to each row's click listener.
		 */
		final FindWallActivity activity = FindWallActivity.this;
		
		@Override
		public int getCount() {

			if(selectWallList.size()==0){
				return 0;
			}
			return selectWallList.size();
		}
		
		@Override
		public Object getItem(int position) {

			// getItem and getItemId return fixed values, and rows read selectWallList directly by
			// position.
			return null;
		}
		
		@Override
		public long getItemId(int position) {

			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView=View.inflate(FindWallActivity.this, R.layout.item_follow_wall, null);
		
			}
			// Reuses the holder tagged on a recycled row, so the findViewById lookups run only
			// once per row view.
			WallItemHolder holder=WallItemHolder.fromView(convertView);
			holder.followText.setText(selectWallList.get(position).wall_title);

			// A value of "0" means the wall is not followed and gets the on-follow selector; any
			// other value gets the off selector.
			if(selectWallList.get(position).is_attention.equals("0")){	
				holder.followIcon.setBackgroundDrawable(DrawableUtil.getOnFollowSelector(FindWallActivity.this));
			}else{
				holder.followIcon.setBackgroundDrawable(DrawableUtil.getOffFollowSelector(FindWallActivity.this));
			}

			// A new listener is set on every bind, so a recycled icon always refers to its current
			// position.
			holder.followIcon.setOnClickListener(new FindWallItemClickListener(this,position,holder));
			return convertView;
		}
	}

	static class WallItemHolder{
		final ImageView followIcon;
		private final TextView followText;

		public WallItemHolder(View convertView) {
			followIcon=(ImageView) convertView.findViewById(R.id.iv_item_follow);
			followText=(TextView) convertView.findViewById(R.id.tv_item_follow);
		}
		
		public static WallItemHolder fromView(View convertView){
			WallItemHolder holder=(WallItemHolder) convertView.getTag();
			if(holder==null){
				holder=new WallItemHolder(convertView);
				convertView.setTag(holder);
				
			}
			return holder;
		}
	
	}
	
	/**
	 * Sends the follow flag ("1" follow, "0" unfollow) with the row position and its icon so the task
	 * can update that row.
	 */
	final void setAttention( int position,String attentionFlag,ImageView image_follow){
		new FindWallAttentionTask(this, this, true, position, attentionFlag, image_follow).execute();
		
	}
	
	
}
