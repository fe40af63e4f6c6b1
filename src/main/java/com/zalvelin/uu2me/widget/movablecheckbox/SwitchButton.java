/*
 * Draws a pill-shaped on/off switch over CompoundButton's checked state. A tap goes through
 * CompoundButton's toggle, which calls setChecked, and the override repaints so the knob and
 * colour follow. onMeasure asks for 50x28dp, and onDraw paints the track and a white knob from the
 * current size.
 */
package com.zalvelin.uu2me.widget.movablecheckbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮: a checkable switch. A tap flips it and calls the OnCheckedChangeListener, as
 * setChecked does. On: green track with the knob on the right; off: grey track, knob on the left.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private final float density;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        // Clickable so that CompoundButton's performClick toggles the state on a tap.
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // 重绘滑块位置
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Adding 0.5f rounds dp to the nearest pixel: at density 1.5, 50dp is 75px and 28dp is
        // 42px.
        int width = (int) (50 * density + 0.5f);
        int height = (int) (28 * density + 0.5f);
        // resolveSize keeps the preferred size unless the parent's spec is EXACTLY, or AT_MOST
        // with a smaller limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Radius h/2 gives fully round ends. The knob centre sits one radius from either end, so
        // the knob fills that end with a 2dp rim.
        float radius = h / 2;
        track.set(0, 0, w, h);
        paint.setColor(isChecked() ? Color.rgb(75, 190, 44) : Color.rgb(187, 187, 187));
        canvas.drawRoundRect(track, radius, radius, paint);

        // At 28dp height the knob radius is 14dp - 2dp = 12dp.
        float knobRadius = radius - 2 * density;
        float cx = isChecked() ? w - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, paint);
    }
}
