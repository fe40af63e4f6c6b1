/*
 * Wraps one setImageBitmap call on a given view and bitmap as a Runnable, so the update can be
 * posted to a thread that is allowed to touch Android views.
 */
package com.zalvelin.uu2me.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetImageRunnable implements Runnable {

    private final FragmentPreson fragment;
    private final ImageView imageView;
    private final Bitmap bitmap;

    SetImageRunnable(FragmentPreson fragment, ImageView imageView, Bitmap bitmap) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }
}
