/*
 * Adds a header-refresh listener type that receives this subclass, adapting it to the parent's
 * HeaderRefreshListener. Footer handling is inherited unchanged.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PullToRefreshView whose load-more footer lives outside it, as a footer view of the wrapped list
 * (FragmentTopicWall's refresh_footer): only the header pull is reported here.
 */
public class PullToRefreshViewOutFoot extends PullToRefreshView {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshViewOutFoot view);
    }

    public PullToRefreshViewOutFoot(Context context) {
        this(context, null);
    }

    public PullToRefreshViewOutFoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view works with the context it was made with; the one given here is not needed.
     */
    public void setContext(Context context) {
    }

    public void setOnHeaderRefreshListener(final OnHeaderRefreshListener listener) {
        // The anonymous HeaderRefreshListener argument selects the parent's overload, not this
        // method. It replaces any header listener set before, and the wrapper hands callers a
        // PullToRefreshViewOutFoot with no cast needed.
        setOnHeaderRefreshListener(new HeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                listener.onHeaderRefresh(PullToRefreshViewOutFoot.this);
            }
        });
    }
}
