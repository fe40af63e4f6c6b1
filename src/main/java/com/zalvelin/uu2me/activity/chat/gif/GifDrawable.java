/*
 * Turns a GIF stream into an AnimationDrawable by decoding every frame up front with GifDecoder.
 * Each frame is added with its delay in milliseconds, and the drawable is sized to the first
 * frame. Frames are stepped by nextFrame rather than the drawable's own animation, and nextFrame
 * notifies the listener so the host can redraw.
 */
package com.zalvelin.uu2me.activity.chat.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

public class GifDrawable extends AnimationDrawable {

    private FrameListener listener;
    private int frameIndex = 0;

    public interface FrameListener {
        public void update();
    }

    public GifDrawable(InputStream stream, FrameListener listener) {
        this.listener = listener;
        GifDecoder decoder = new GifDecoder();
        decoder.read(stream);
        for (int i = 0; i < decoder.getFrameCount(); ++i) {
            Bitmap bitmap = decoder.getFrame(i);
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            addFrame(drawable, decoder.getDelay(i));
            if (i == 0) {
                setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
        }
    }

    public void nextFrame() {
        // Wraps around: with 3 frames, index 2 goes back to 0.
        frameIndex = ++frameIndex % getNumberOfFrames();
        if (listener != null) {
            listener.update();
        }
    }

    public int getFrameDuration() {
        return getDuration(frameIndex);
    }

    public Drawable getCurrentFrame() {
        return getFrame(frameIndex);
    }
}
