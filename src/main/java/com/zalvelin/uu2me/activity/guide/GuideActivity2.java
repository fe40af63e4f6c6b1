/*
 * Second guide screen. It inflates three pages from one layout and gives each page its own
 * picture, coloured title and click listener. The pages sit in a ViewPager with a negative page
 * margin, so neighbouring pages overlap the current one. mViewPager and mBtnGo are package-visible
 * and shared with the helper listeners, which switch pages, toggle the button and animate the
 * pages. The go button leads home through GoHomeClickListener.
 */
package com.zalvelin.uu2me.activity.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.adapter.AdvAdapter;

import java.util.ArrayList;

public class GuideActivity2 extends MyActivity {
	// 定义ViewPager对象
	ViewPager mViewPager;
	// 定义ViewPager适配器
	private AdvAdapter vpAdapter;
	// 定义按钮 自动跳转到主页
	Button mBtnGo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide2);
		initViews();
	}

	private void initViews() {
		mViewPager = (ViewPager) findViewById(R.id.vp_guide);
		mBtnGo = (Button) findViewById(R.id.btn_go);
		// Each page is a separate inflation, so the three pages own separate tv_pic and tv_title
		// views.
		final View view1 = View.inflate(this, R.layout.guide_view, null);
		final View view2 = View.inflate(this, R.layout.guide_view, null);
		final View view3 = View.inflate(this, R.layout.guide_view, null);
		((ImageView) view1.findViewById(R.id.tv_pic))
				.setImageResource(R.drawable.guide1);
		((ImageView) view2.findViewById(R.id.tv_pic))
				.setImageResource(R.drawable.guide2);
		((ImageView) view3.findViewById(R.id.tv_pic))
				.setImageResource(R.drawable.guide3);
		// 设置点击进入主页
		mBtnGo.setOnClickListener(new GoHomeClickListener(this));
		view1.findViewById(R.id.tv_pic).setOnClickListener(
				new FirstPageClickListener(this));
		view2.findViewById(R.id.tv_pic).setOnClickListener(
				new SecondPageClickListener(this));
		view3.findViewById(R.id.tv_pic).setOnClickListener(
				new ThirdPageClickListener(this));
		
		((TextView) view1.findViewById(R.id.tv_title)).setText("UU可以干什么?\n");
		((TextView) view1.findViewById(R.id.tv_title)).setTextColor(Color
				.parseColor("#FF5000"));
		((TextView) view2.findViewById(R.id.tv_title)).setText("UU可以聊什么?\n");
		((TextView) view2.findViewById(R.id.tv_title)).setTextColor(Color
				.parseColor("#49ca65"));
		((TextView) view3.findViewById(R.id.tv_title)).setText("任何你想得到的\n和想不到的");
		((TextView) view3.findViewById(R.id.tv_title)).setTextColor(Color
				.parseColor("#16c5c6"));

		ArrayList<View> viewArray = new ArrayList<View>();
		viewArray.add(view1);
		viewArray.add(view2);
		viewArray.add(view3);

		vpAdapter = new AdvAdapter(viewArray);
		// The offscreen limit equals the page count (3), so every page stays attached and the
		// transformer can keep scaling neighbours that show under the overlap.
		mViewPager.setOffscreenPageLimit(viewArray.size());
		// The negative margin pulls adjacent pages 135dp closer. At density 2.0 that is -270px.
		mViewPager.setPageMargin(-dip2px(135));
		mViewPager.setAdapter(vpAdapter);
		mViewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		// 设置VP动画
		mViewPager.setPageTransformer(false, new GuidePageTransformer(this));
	}

	/**
	 * 根据手机分辨率从 dip 的单位 转成为 px(像素)
	 */
	private int dip2px(float dipValue) {
		final float scale = getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 135dp at
		// density 1.5 gives 202.5 + 0.5 = 203px.
		return (int) (dipValue * scale + 0.5f);
	}
}
