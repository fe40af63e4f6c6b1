/*
 * Shows an animated GIF inline in text. The wrapped drawable must be a GifDrawable; the
 * constructor starts a GifRefreshTask that keeps stepping it, and each size query and draw uses
 * the frame current at that moment.
 */
package com.zalvelin.uu2me.activity.chat.gif;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

public class GifSpan extends DynamicDrawableSpan
{
    Drawable drawable;

    /**
     * 利用Handler的postDelayed方法，每隔duration时间就刷新一次，实现gif的逐帧显示
     * */
    public GifSpan(Drawable drawable) {
        this.drawable = drawable;
        // new Handler() binds to the constructing thread's Looper, so the span must be created on
        // a thread that has one, and the refresh runs there.
        Handler handler = new Handler();
        handler.post(new GifRefreshTask(this, handler));
    }

    @Override
    public Drawable getDrawable() {
        return ((GifDrawable) drawable).getCurrentFrame();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();

        if (fm != null) {
            // Puts the frame's whole height above the baseline so the line is tall enough; the
            // width is the frame's right edge.
            fm.ascent = -rect.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Bottom-aligns the frame in the line; baseline alignment raises it by the font descent.
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
