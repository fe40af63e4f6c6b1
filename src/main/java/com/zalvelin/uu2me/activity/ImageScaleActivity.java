/*
 * Pages through the image URLs in the "urlList" extra, opening on the entry equal to the
 * "imageUrlBit" extra. iv_loading shows that image at once and is also handed to
 * ImageScaleAdapter. A counter shows the page as position over total, and page changes go to
 * ImageScalePageListener.
 */
package com.zalvelin.uu2me.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.adapter.ImageScaleAdapter;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.photoview.HackyViewPager;

import java.util.ArrayList;

public class ImageScaleActivity extends MyActivity {
	private HackyViewPager viewPager;
	TextView tv_name;
	int currentItem = 0;
	ArrayList<String> urlList;
	private ImageScaleAdapter adapter;
	private ImageView iv_loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UU2MeApplication.mlistAvtivity.add(this);
		
		setContentView(R.layout.activity_image_scale);
		viewPager = (HackyViewPager) findViewById(R.id.viewPager);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_loading = (ImageView) findViewById(R.id.iv_loading);
	
		// Both loops and the counter dereference this list, so the "urlList" extra must be
		// present.
		urlList = getIntent().getStringArrayListExtra("urlList");
		final String imageUrlBit =  getIntent().getStringExtra("imageUrlBit");
		
		ImageLoader.getInstance().displayImage(imageUrlBit, iv_loading);
		
		// There is no break, so the last match wins: for [a, b, a] with imageUrlBit a, currentItem
		// ends at 2. With no match it stays 0.
		for (int i = 0; i < urlList.size(); i++) {
			if (urlList.get(i).equals(imageUrlBit)) {
				currentItem = i;
			}
		}
		
		adapter = new ImageScaleAdapter(urlList, this,iv_loading);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(currentItem);
		// currentItem + 1 is added as numbers before joining the string, so currentItem 2 with 3
		// URLs shows "3/3".
		tv_name.setText(currentItem + 1 + "/" + urlList.size());
		viewPager.setOnPageChangeListener(new ImageScalePageListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}
	
}
