/*
 * Supplies the home ViewPager's pages by asking FragmentFactory for the tab fragment at each
 * position, passing the home activity along.
 */
package com.zalvelin.uu2me.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalvelin.uu2me.fragment.FragmentFactory;

class HomePagerAdapter extends FragmentPagerAdapter {
    final HomeActivity activity;

    HomePagerAdapter(HomeActivity homeActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = homeActivity;
    }


    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.getTabFragment(position, activity);
    }

    @Override
    public int getCount() {
        // Fixed page count, so getItem is only asked for positions 0, 1 and 2.
        return 3;
    }



}
