/*
 * Image-loading callback for one picture of the topic pager: when the load it is attached to
 * completes or fails, it loads the s_800 URL of the picture at position into imageView.
 */
package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zalvelin.uu2me.widget.RoundCornerImageView;

class TopicPicLoadingListener implements ImageLoadingListener {

    final TopicDetailActivity activity;
    /**
     * position indexes activity.listURL, the picture list LoadTopicDetailTask fills from the
     * response's pic_array.
     */
    final int position;

    final RoundCornerImageView imageView;

    TopicPicLoadingListener(TopicDetailActivity activity, int position, RoundCornerImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loaded bitmap is not used; the s_800 URL is requested without a listener, so this
        // callback does not fire again for that request.
        ImageLoader.getInstance().displayImage(activity.listURL.get(position).getUrl()
                        .getS_800(), imageView
        );
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        ImageLoader.getInstance().displayImage(activity.listURL.get(position).getUrl()
                        .getS_800(), imageView
        );
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }
}
