/*
 * Pager adapter over a fixed list of prebuilt views. Each page is the view stored at its position.
 * The view is added to the pager's container when the page is instantiated and removed when the
 * page is destroyed.
 */
package com.zalvelin.uu2me.activity.chat.chatAdapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One page per given view: the face grids of the emoticon popup, built once by ChatActivity, and
 * the pictures of AdvAdapter.
 */
public class FaceVPAdapter extends PagerAdapter {

	private List<View> views;

	public FaceVPAdapter(List<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// The count is read from the list on every call, so the list must not change size without
		// notifyDataSetChanged.
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The views are reused; destroyItem detaches a page before it can be added again.
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view that instantiateItem returned, so the cast always holds.
		container.removeView((View) object);
	}
}
