package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalvelin.uu2me.widget.RoundCornerImageView;

/**
 * The s_800 picture of a pager page loads over its s_50 thumbnail; once it has loaded the thumbnail
 * is hidden. If it fails, the thumbnail stays.
 */
class InflaterImageLoadListener implements ImageLoadingListener {

    final TopicDetailActivity activity;
    final RoundCornerImageView img_50;

    InflaterImageLoadListener(TopicDetailActivity activity, RoundCornerImageView img_50) {
        this.activity = activity;
        this.img_50 = img_50;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        img_50.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
