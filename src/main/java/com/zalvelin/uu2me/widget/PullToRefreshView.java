/*
 * Turns a vertical drag past the touch slop into a refresh request. onFinishInflate takes the
 * first inflated child as the content and adds a hidden header label above it and a hidden footer
 * label below it. onInterceptTouchEvent takes over a move only when the content is at its top
 * (pull down) or at its bottom (pull up, if load-more is on). onTouchEvent then decides on
 * release. Only one refresh runs at a time, and it lasts until the caller's complete method hides
 * the label.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多: 包住一个可滚动的View（ListView、ScrollView）。
 * 内容在顶部时下拉调用 HeaderRefreshListener，在底部时上拉调用 FooterRefreshListener；
 * 刷新结束后由调用者调用 onHeaderRefreshComplete / onFooterRefreshComplete。
 */
public class PullToRefreshView extends LinearLayout {

    public interface HeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface FooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private HeaderRefreshListener headerRefreshListener;
    private FooterRefreshListener footerRefreshListener;
    /** 是否还能上拉加载更多 */
    private boolean enablePullLoadMore = true;
    /**
     * True from headerRefresh until onHeaderRefreshComplete; while either flag is set, no new
     * refresh starts.
     */
    private boolean headerRefreshing;
    private boolean footerRefreshing;
    private View contentView;
    private TextView headerView;
    private TextView footerView;
    /**
     * Y of the last ACTION_DOWN seen in onInterceptTouchEvent; both the intercept check and the
     * release check measure from it.
     */
    private float downY;
    /**
     * Minimum drag in pixels before a move counts as a pull.
     */
    private final int touchSlop;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs before the labels are added, so index 0 is still the wrapped scroller. With no
        // child, contentView stays null and both isAtTop and isAtBottom report true.
        contentView = getChildAt(0);
        headerView = createLabel("正在刷新...");
        // Index 0 puts the header above the content; the footer is appended after it.
        addView(headerView, 0);
        footerView = createLabel("正在加载...");
        addView(footerView);
    }

    private TextView createLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, not dp.
        label.setPadding(0, 20, 0, 20);
        label.setVisibility(View.GONE);
        return label;
    }

    public void setOnHeaderRefreshListener(HeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(FooterRefreshListener listener) {
        footerRefreshListener = listener;
    }

    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        enablePullLoadMore = enable;
    }

    /**
     * Call this when the load ends; until then headerRefreshing blocks any further pull.
     */
    public void onHeaderRefreshComplete() {
        headerRefreshing = false;
        headerView.setVisibility(View.GONE);
    }

    public void onFooterRefreshComplete() {
        footerRefreshing = false;
        footerView.setVisibility(View.GONE);
    }

    private boolean isAtTop() {
        // canScrollVertically(-1) is false once the content cannot scroll further up, that is,
        // when it shows its very top.
        return contentView == null || !contentView.canScrollVertically(-1);
    }

    private boolean isAtBottom() {
        return contentView == null || !contentView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Recorded here because the down event still goes on to the child; this view sees
            // later events in onTouchEvent only after it intercepts.
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - downY;
            if (dy > touchSlop && isAtTop()) {
                // Returning true sends ACTION_CANCEL to the child and routes the rest of the
                // gesture to onTouchEvent.
                return true;
            }
            // dy is negative for an upward drag; this path is skipped while load-more is disabled.
            if (dy < -touchSlop && enablePullLoadMore && isAtBottom()) {
                return true;
            }
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the release counts. The distance is measured again from downY, so a pull that
        // returns near its start triggers nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && isAtTop()) {
                headerRefresh();
            } else if (dy < -touchSlop && enablePullLoadMore && isAtBottom()) {
                footerRefresh();
            }
        }
        // Consuming every event keeps the gesture here after interception. When no child takes
        // ACTION_DOWN, the whole gesture also arrives here.
        return true;
    }

    private void headerRefresh() {
        // Ignored while either refresh runs or when no listener is set, so each completion allows
        // at most one new listener call.
        if (headerRefreshing || footerRefreshing || headerRefreshListener == null) {
            return;
        }
        // The flag is set before the listener runs, so a listener that completes synchronously
        // leaves the view idle again.
        headerRefreshing = true;
        headerView.setVisibility(View.VISIBLE);
        headerRefreshListener.onHeaderRefresh(this);
    }

    private void footerRefresh() {
        if (headerRefreshing || footerRefreshing || footerRefreshListener == null) {
            return;
        }
        footerRefreshing = true;
        footerView.setVisibility(View.VISIBLE);
        footerRefreshListener.onFooterRefresh(this);
    }
}
