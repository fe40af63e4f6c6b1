/*
 * Each click calls the static FragmentTopicWallWaterFall.getData(1, 1, true), the same call made
 * after a category change.
 */
package com.zalvelin.uu2me.fragment;

import android.view.View;

class WallRefreshClickListener implements View.OnClickListener {

    final FragmentTopicWallWaterFall outer;

    WallRefreshClickListener(FragmentTopicWallWaterFall fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentTopicWallWaterFall.getData(1, 1, true);
    }
}
