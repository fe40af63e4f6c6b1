/*
 * Builds the side panel that lists topic walls as chips in a flow layout, followed by a button to
 * create a wall. SelectWallTask loads wall_data. setText rebuilds every chip with the chosen one
 * highlighted. click applies a choice: it sets the waterfall's wall and title and resets the
 * category. It then rebuilds the chips, loads the wall's details or hides the wall header, and
 * closes the drawer. The state is static so the tasks and listeners can use it directly.
 */
package com.zalvelin.uu2me.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.beans.SelectWallBean;
import com.zalvelin.uu2me.fragment.base.BaseFragment;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.DrawableUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.PxToDp;
import com.zalvelin.uu2me.widget.view.FlowLayout;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class FragmentSelectWall extends BaseFragment {
	private View view;
	private ScrollView scrollView;
	public static Activity activity;
	public static ArrayList<SelectWallBean.Wall> wall_data;
	public static LinearLayout ll_select_wall;
	public static FlowLayout flowLayout;
	/**
	 * When this is 1, the first two entries hide the wall header in click; otherwise only entry 0
	 * does.
	 */
	public static int select_num=0;
	public static DrawerLayout mDrawerLayout;

	public FragmentSelectWall(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * The field is static, so setting it through any instance replaces the one shared value.
	 */
	public static WallUpDataListener upDataListener;

	public WallUpDataListener getUpDataListener() {
		return upDataListener;
	}

	public void setUpDataListener(WallUpDataListener upDataListener) {
		this.upDataListener = upDataListener;
	}

	public interface WallUpDataListener {
		
	}
	
	@Override
	public View initView() {
		view = View.inflate(activity, R.layout.fragment_select_wall, null);
		LogUtil.e("FragmentSelectWall initView");
		ll_select_wall=(LinearLayout) view.findViewById(R.id.ll_select_wall);
		// This layout is replaced each time setText rebuilds the list.
		flowLayout=new FlowLayout(activity);
		flowLayout.setPadding(6, 6, 6, 6);
		initData();
		return view;
	}

	public static void initData() {
		SelectWallTask followLoadTask = new SelectWallTask(UU2MeApplication.context, false);
		followLoadTask.execute();
	}

	@Override
	public View getView() {
		return view == null ? null : view;
	}

	public static void setText(TextView wall_name, int j) {
		// Each call rebuilds the whole list from wall_data, which must be loaded and non-null.
		ll_select_wall.removeAllViews();
		flowLayout = new FlowLayout(activity);
		flowLayout.setPadding(10, 10, 10, 10);
		ll_select_wall.addView(flowLayout);
		for (int i = 0; i < wall_data.size(); i++) {
			final TextView textView =new TextView(activity);
			textView.setText(wall_data.get(i).wall_title);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			// The sides use a raw 10 px, while top and bottom are converted from 10 dp.
			textView.setPadding(10,
					PxToDp.dip2px(UU2MeApplication.context, 10), 10,
					PxToDp.dip2px(UU2MeApplication.context, 10));
			//圆角背景
			GradientDrawable drawable_normal=DrawableUtil.generateDrawable(0, Color.rgb(255, 255, 255));
			GradientDrawable drawable_pressed=DrawableUtil.generateDrawable(0, Color.rgb(75, 190, 44));
			textView.setBackgroundDrawable(DrawableUtil.generateSelector(drawable_pressed, drawable_normal));
			// The chosen chip uses the green drawable for both states and white text, so it stays
			// highlighted; with j = 2 the third chip is green.
			if (j==i) {
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundDrawable(DrawableUtil.generateSelector(
						drawable_pressed, drawable_pressed));
			
			} else {
				textView.setTextColor(DrawableUtil.createColorStateList(
						0xff505050, Color.WHITE, Color.BLUE, Color.RED));
				textView.setBackgroundDrawable(DrawableUtil
						.generateSelector(drawable_pressed,
								drawable_normal));
			}
			flowLayout.addView(textView);
			textView.setOnClickListener(new WallItemViewClickListener(i, textView)
					);
		}
		
		// The create-wall row is added after the flow layout, so it stays below all the chips.
		View createWallView = View.inflate(activity, R.layout.create_wall, null);
		View tv_create_wall = createWallView.findViewById(R.id.tv_create_wall);
		tv_create_wall.setOnClickListener(new CreateWallButtonListener());
		
		ll_select_wall.addView(createWallView);
		
	}
	//切换选区的处理
	public static void click(int i, TextView textView) {
		FragmentTopicWallWaterFall.wall_id=wall_data.get(i).wall_id;
		FragmentTopicWallWaterFall.tv_home_title.setText(textView.getText().toString());
		// wall_id and the title are set before the category reset starts the waterfall reload.
		FragmentSelectClassification.setClassifcation();
		setText(textView, i);
		// With select_num 1, i = 1 hides the header and i = 2 starts WallInfoTask; otherwise any i
		// above 0 starts the task.
		if(select_num ==1){
			if(i>1){
				initData(i);
			}else{
				FragmentSelectClassification.setWallName();
			}
		}else{
			if(i>0){
				initData(i);
			}else{
				FragmentSelectClassification.setWallName();
			}
		}
		// The drawer is closed only if one has been assigned.
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawers();
		}
		
	}
	
	/**
	 * 当切换话题墙之后，返回大厅
	 */
	public static void backToWaterWall() {
		if(FragmentWall.vp_fragment_wall != null){
			// Page 1 of the wall pager is selected with a smooth scroll, but only once the pager
			// exists.
			FragmentWall.vp_fragment_wall.setCurrentItem(1, true);
		}
		
		
	}
	
	/**
	 * The index of the chosen wall is passed to WallInfoTask along with the activity.
	 */
	public static void initData(int i) {
		WallInfoTask followLoadTask = new WallInfoTask(activity, false, i);
		followLoadTask.execute();
	}
}
