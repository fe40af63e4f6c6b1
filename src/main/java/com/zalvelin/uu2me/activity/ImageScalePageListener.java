/*
 * Keeps ImageScaleActivity's page counter label in step with the pager. Only page selection
 * matters; the scroll callbacks do nothing.
 */
package com.zalvelin.uu2me.activity;

import android.support.v4.view.ViewPager;

class ImageScalePageListener implements ViewPager.OnPageChangeListener {

    final ImageScaleActivity activity;

    ImageScalePageListener(ImageScaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int position) {
        // The int addition runs first: position 0 with 5 urls gives 1, then "1/5".
        activity.tv_name.setText(position + 1 + "/" + activity.urlList.size());

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
