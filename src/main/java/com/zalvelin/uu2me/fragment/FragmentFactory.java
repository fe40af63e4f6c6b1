/*
 * Supplies the fragments for the home tabs and for the pages of the wall pager. Tab fragments are
 * cached by index in a static sparse array, so each index is built once per process. Wall
 * fragments are created fresh on every call, and some cases also reset state shared with other
 * fragments.
 */
package com.zalvelin.uu2me.fragment;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.zalvelin.uu2me.activity.HomeActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.SharedPreferenceUtil;

public class FragmentFactory {
	
	private static SparseArray<Fragment> tabCache = new SparseArray<Fragment>();
	private static SparseArray<Fragment> wallCache = new SparseArray<Fragment>();
	
	// 创建主界面fragment
	public static Fragment getTabFragment(int index, HomeActivity mActivity){
		// Cache lookup by tab index. An index outside 0 to 2 falls through the switch with a null
		// fragment, caches that null, and returns null.
		Fragment fragment = tabCache.get(index);
		if (fragment == null) {
			
			switch (index) {
			case 0: //我的话题
				LogUtil.e("FragmentTopic");
				fragment = new FragmentTopic();
				break;
			case 1: //公告墙
				LogUtil.e("FragmentWall");
				fragment = new FragmentWall(mActivity);
				break;
			case 2: //我的
				LogUtil.e("FragmentPreson");
				fragment = new FragmentPreson(mActivity);
				break;

			default:
				break;
			}
			
			tabCache.put(index, fragment);
			
		}
		return fragment;
		
	}
	
	// 创建公告墙fragment
		public static Fragment getWallFragment(int subIndex, HomeActivity mActivity){
			// Unlike the tab method, nothing is cached here, so every call returns a new instance.
			// An unknown subIndex returns null.
			Fragment mFragment = null;
			
			switch (subIndex) {
			case 0://筛选
				mFragment = new FragmentSelectWall(mActivity);
				break;
			case 1://公告墙列表
				mFragment = new FragmentTopicWallWaterFall();
				// Empties both the persisted wall-list cache and the static list before the new
				// fragment runs onCreateView. That fragment then finds no cached topics and loads
				// page 1 with a progress dialog.
				SharedPreferenceUtil.saveString(UU2MeApplication.context, "Wall_List", "");
				FragmentTopicWallWaterFall.wallList.clear();
				break;
			case 2://分类
				mFragment = new FragmentSelectClassification(mActivity);
				// The pager field is static and only set once FragmentWall has built its view,
				// hence the null check. It jumps to page 1 without animation.
				if(FragmentWall.vp_fragment_wall != null){
					FragmentWall.vp_fragment_wall.setCurrentItem(1,false);
				}
				break;
			default:
				break;
			}
			return mFragment;
		}
	
}
