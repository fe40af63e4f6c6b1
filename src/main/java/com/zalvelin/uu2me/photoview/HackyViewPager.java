/*
 * A ViewPager that catches IllegalArgumentException from its parent's touch interception. The
 * stack trace is printed and the event is not intercepted, so it still goes on to the child views.
 */
package com.zalvelin.uu2me.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Hacky fixes for things like {@link IllegalArgumentException}s that happen in {@link android.support.v4.view.ViewPager}.
 **/
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager does not take the gesture, so the child keeps
            // receiving the event.
            return false;
        }
    }
}
