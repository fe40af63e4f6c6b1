/*
 * Hosts the wall sub-pages in a ViewPager whose pages come from WallPagerAdapter and the child
 * fragment manager. The pager is kept in a static field so FragmentFactory can change its page. It
 * is set up during initView, with an auto-scroller set to a 500 scroll duration.
 */
package com.zalvelin.uu2me.fragment;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.fragment.base.BaseFragment;
import com.zalvelin.uu2me.widget.view.ViewPagerAutoScroller;

/**
 * 公告墙 FragmentWall.java
 */
public class FragmentWall extends BaseFragment {

	/**
	 * Static and null until initView runs. It is replaced each time the view is rebuilt.
	 */
	public static ViewPager vp_fragment_wall;
	HomeActivity mActivity;
	
	/**
	 * Keeps the HomeActivity given by FragmentFactory. initData uses it as the scroller's context.
	 */
	public FragmentWall(HomeActivity mActivity) {
		this.mActivity = mActivity;
	}
	
	@Override
	public View initView() {
		View view=inflater.inflate(R.layout.fragment_wall, null);
		vp_fragment_wall = (ViewPager) view.findViewById(R.id.vp_fragment_wall);
		initData();
		return view;
	}

	private void initData() {
		// Keeps up to three pages on each side of the current one alive, so switching wall pages
		// does not recreate their fragments.
		vp_fragment_wall.setOffscreenPageLimit(3);
		FragmentPagerAdapter mAdapter = new WallPagerAdapter(this, getChildFragmentManager());
		vp_fragment_wall.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
		
		ViewPagerAutoScroller scroller = new ViewPagerAutoScroller(mActivity);
		scroller.setScrollDuration(500);
		scroller.attachToViewPager(vp_fragment_wall);
	}
	
}
