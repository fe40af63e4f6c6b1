/*
 * Pager adapter for the full-screen picture viewer. Each page is a new ImageView that fills the
 * pager, and ImageLoader loads that page's URL into it. When a load completes, the shared loading
 * view passed in by the caller is hidden.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalvelin.uu2me.global.ImageLoaderOptions;

import java.util.ArrayList;

/**
 * Pages of the full-screen picture viewer, one picture per URL. The loading view shows the
 * tapped picture until a page's own picture has loaded.
 */
public class ImageScaleAdapter extends PagerAdapter {
	/**
	 * Indexed by page position, and its size is the page count.
	 */
	private ArrayList<String> urls;
	private Context context;
	private ImageView loadingView;

	public ImageScaleAdapter(ArrayList<String> urls, Context context, ImageView loadingView) {
		this.urls = urls;
		this.context = context;
		this.loadingView = loadingView;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A fresh ImageView per page, so destroyItem only has to detach it.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The page fills the pager. FIT_CENTER scales the whole picture to fit inside it and keeps
		// the aspect ratio.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Loading is asynchronous. The listener is called when this page's picture arrives.
		ImageLoader.getInstance().displayImage(urls.get(position), imageView,
				ImageLoaderOptions.pager_options, new LoadedListener());
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Hides the loading view once a picture is there.
	 */
	class LoadedListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// Any page's load hides the view, including neighbours the pager creates ahead of
			// time. Nothing in this adapter shows it again.
			loadingView.setVisibility(View.GONE);
		}
	}
}
