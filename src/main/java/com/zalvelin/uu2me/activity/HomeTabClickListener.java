/*
 * Handles taps on the home tab: when page 1 is already showing it broadcasts an UP_DATA intent,
 * otherwise it jumps to page 1 without animation.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.fragment.FragmentWall;
import com.zalvelin.uu2me.util.LogUtil;

class HomeTabClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeTabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.vp_home_content.getCurrentItem() == 1){
            Intent i = new Intent("UP_DATA");
            activity.sendBroadcast(i);
            LogUtil.e("MoveToHead");
        }else{
            activity.vp_home_content.setCurrentItem(1,false);
            // FragmentWall's pager is a static field that can be null, so its own page 1 is
            // selected only when it exists.
            if (FragmentWall.vp_fragment_wall != null){
                FragmentWall.vp_fragment_wall.setCurrentItem(1,false);
            }

        }

    }
}
