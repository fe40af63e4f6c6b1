/*
 * Attached to the full-size image load on the topic page. Only onLoadingComplete is overridden, so
 * start, failure and cancel keep SimpleImageLoadingListener's empty behaviour.
 */
package com.zalvelin.uu2me.topic;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.zalvelin.uu2me.widget.RoundCornerImageView;

/**
 * The s_800 picture loads over its s_300 thumbnail; once it has loaded the thumbnail is hidden. If
 * it fails, the thumbnail stays.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final TopicDetailView page;
    /**
     * The thumbnail to hide; the view that received the image arrives separately as the callback's
     * view argument.
     */
    final RoundCornerImageView thumbImage;

    ImageLoadListener(TopicDetailView page, RoundCornerImageView thumbImage) {
        this.page = page;
        this.thumbImage = thumbImage;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        thumbImage.setVisibility(View.GONE);
    }
}
