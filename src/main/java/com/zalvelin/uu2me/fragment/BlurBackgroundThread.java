/*
 * Downloads the image at imageUrl on its own thread, scales it to a windowWith by windowWith
 * square and passes it to the fragment's blur with iv_back as the target. A null download skips
 * the blur, so the background stays as it was.
 */
package com.zalvelin.uu2me.fragment;

import android.graphics.Bitmap;

import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.bitmaputil.BitmapUtiles;

class BlurBackgroundThread extends Thread {

    private final FragmentPreson fragment;
    private final String imageUrl;

    BlurBackgroundThread(FragmentPreson fragment, String imageUrl) {
        this.fragment = fragment;
        this.imageUrl = imageUrl;
    }

    @Override
    public void run() {
        Bitmap bitmap = BitmapUtiles.getBitmapFromURL(imageUrl);
        if (bitmap != null) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap,
                    UU2MeApplication.windowWith, UU2MeApplication.windowWith, true);
            fragment.blur(scaled, fragment.iv_back);
        }
    }
}
