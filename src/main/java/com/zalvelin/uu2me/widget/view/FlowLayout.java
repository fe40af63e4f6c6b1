/*
 * Places children in rows that wrap. onMeasure and onLayout walk the visible children in the same
 * order with the same wrap rule, so the rows that are measured are the rows that are laid out. A
 * child joins the current row unless the row already holds a child and this one, plus one gap,
 * would pass the inner width. In that case a new row starts one row height plus one gap lower.
 * GONE children take no room and get no gap. onLayout uses the sizes onMeasure stored on each
 * child.
 */
package com.zalvelin.uu2me.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行流布局: lays its children out left to right and starts a new line when the next child
 * does not fit the width.
 */
public class FlowLayout extends ViewGroup {

    /** Gap between two children, across and down, in pixels (8dp). */
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rounded to the nearest pixel: at density 1.33, 8 × 1.33 = 10.64, plus 0.5 is 11.14,
        // which truncates to 11.
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width no child ever passes the limit, so every child stays on one
        // row.
        int lineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The x > 0 test keeps an over-wide child alone on its own row instead of starting an
            // empty row before it. Example: lineWidth 300, x 250, spacing 16, cw 50 gives 316 >
            // 300, so the child wraps.
            if (x > 0 && x + spacing + cw > lineWidth) {
                // 换行
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            // The gap goes only between children on the same row, never before the first one.
            x += (x > 0 ? spacing : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
            usedWidth = Math.max(usedWidth, x);
        }
        // EXACTLY takes the parent's size. Otherwise the width is the widest row plus padding,
        // capped by the AT_MOST size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // All rows plus vertical padding; resolveSize then fits this to the height spec's mode and
        // size.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The row width now comes from the real bounds. If it differs from the width onMeasure
        // used, rows can break at other children than the ones measured.
        int lineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (x > 0 && x + spacing + cw > lineWidth) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            if (x > 0) {
                x += spacing;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + cw, top + ch);
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
