/*
 * Supplies three pages to a view pager, each built by FragmentFactory.getWallFragment from its
 * position and the outer FragmentWall's activity, so positions 0 to 2 are the only ones requested.
 */
package com.zalvelin.uu2me.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * FragmentWall的适配器
 */
class WallPagerAdapter extends FragmentPagerAdapter {

    final FragmentWall wallFragment;

    WallPagerAdapter(FragmentWall outer, FragmentManager fm) {
        super(fm);
        wallFragment = outer;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getWallFragment(position, wallFragment.mActivity);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
