/*
 * Shows three full-screen guide images in a ViewPager and shows a start button only on the last
 * page. onCreate removes the title bar before setting the layout. init then wires the button to
 * StartHomeClickListener, builds the image list, and attaches the adapter and page listener. The
 * adapter and the listener both read the images list, so initData must run before the adapter is
 * set. The activity's own onClick is empty; the button's clicks go to StartHomeClickListener.
 */
package com.zalvelin.uu2me.activity.guide;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MyActivity implements OnClickListener {
	private List<ImageView> images;
	/**
	 * Package-visible so StartHomeClickListener can reach it.
	 */
	Button bt_guide_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 取消标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must come before setContentView, which is why the title is removed
		// first.
		setContentView(R.layout.guide);
		init();
	}

	private void init() {
		ViewPager vp_bg = (ViewPager) this.findViewById(R.id.vp_guide_bg);
		bt_guide_start = (Button) this.findViewById(R.id.bt_guide_start);
		bt_guide_start.setOnClickListener(new StartHomeClickListener(this));
		// 初始化数据
		initData();
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		vp_bg.setAdapter(adapter);
		vp_bg.setOnPageChangeListener(new GuidePageListener());
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 引导页面适配器
	 */
	class GuidePagerAdapter extends PagerAdapter {

		/**
		 * VP中View的数量
		 */
		public int getCount() {
			return images.size();
		}

		/**
		 * 判断当前View和返回的View是不是同一个View
		 */
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * 加载View对应位置的内容
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			// Each position maps to one prebuilt ImageView. The same object is added to the
			// container and returned as the key, which is why isViewFromObject can compare by
			// identity.
			ImageView view = images.get(position);
			container.addView(view);
			return view;
		}

		/**
		 * 销毁View
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

	}

	/**
	 * 初始化引导图片
	 */
	private void initData() {
		// The order of this array fixes the page order. Its length sets getCount and the last
		// index used by the page listener.
		int[] imageIds = new int[] { R.drawable.guide1, R.drawable.guide2,
				R.drawable.guide3 };
		images = new ArrayList<ImageView>();
		for (int i = 0; i < imageIds.length; i++) {
			ImageView iv = new ImageView(getApplicationContext());
			// 指定图片大小
			iv.setScaleType(ScaleType.FIT_XY);
			// 指定图片资源
			iv.setImageResource(imageIds[i]);
			images.add(iv);
		}
	}

	/**
	 * 引导页面滑动监听
	 */
	class GuidePageListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * With three images the last index is 2. Selecting page 2 makes the button visible and any
		 * other page hides it. INVISIBLE keeps the button's layout space.
		 */
		@Override
		public void onPageSelected(int position) {
			// 当position=引导界面最后一张图片的下标时，显示"进入"按钮
			if (position == images.size() - 1)
				bt_guide_start.setVisibility(View.VISIBLE);
			else
				bt_guide_start.setVisibility(View.INVISIBLE);
		}
	}
}
