/*
 * A SimpleImageLoadingListener that hides one fixed thumbnail view when the image loader reports a
 * finished load. The other callbacks keep the base class's behaviour, so a failed load leaves the
 * thumbnail showing.
 */
package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalvelin.uu2me.widget.RoundCornerImageView;

/**
 * The s_800 picture of a pager page loads over its s_50 thumbnail; once it has loaded the thumbnail
 * is hidden. If it fails, the thumbnail stays.
 */
class InflaterImageLoadListener extends SimpleImageLoadingListener {

    final TopicDetailActivity activity;
    final RoundCornerImageView img_50;

    InflaterImageLoadListener(TopicDetailActivity activity, RoundCornerImageView img_50) {
        this.activity = activity;
        this.img_50 = img_50;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // img_50 is fixed at construction, so the thumbnail is hidden no matter which view the
        // loader passes in.
        img_50.setVisibility(View.GONE);
    }
}
