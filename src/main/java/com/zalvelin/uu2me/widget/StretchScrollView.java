/*
 * ScrollView that stretches its single child when it is dragged past either end, then springs it
 * back on release. The superclass still handles the ScrollView's own scroll; the stretch is a
 * separate scroll offset applied to the child view. A drag at a boundary shifts the child by 0.4
 * of the finger movement. Lifting the finger hands the child's offset to ScrollReboundHandler,
 * which steps it back to zero through the package-visible fields.
 */
package com.zalvelin.uu2me.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class StretchScrollView extends ScrollView {

    private float             lastTouchY;

    boolean                   isRebounding    = false;

    /**
     * The child's scrollY at release, counted down to 0 by the handler.
     */
    int                       reboundOffset   = 0;

    /**
     * Amount removed on each handler tick: a tenth of the starting offset, with the same sign.
     */
    int                       reboundStep     = 0;

    private Handler           reboundHandler  = new ScrollReboundHandler(this);

    View                      contentView;

    public StretchScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public StretchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StretchScrollView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // Turns off the platform overscroll effect; the stretch provides the edge feedback
        // instead.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        // Set only when the view is inflated with a child; otherwise contentView stays null and
        // the stretch is skipped.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Interception sees ACTION_DOWN, so the first move's delta is measured from the press
            // point.
            this.lastTouchY = ev.getY();
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 根据触摸的事件来进行对contentView的Scroll
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (null != contentView)
            handleTouchAction(e);
        return super.onTouchEvent(e);
    }

    /**
     * 处理触摸事件每个阶段触摸点的反应
     */
    private void handleTouchAction(MotionEvent event) {
        int canScroll = 0;

        float currentTouchY = 0f;
        int diff = 0;
        // 等到需要手指松开需要回弹效果的时候，不开启新的线程，使用handler不断发回弹需要滚动的delta
        // 避免同时开启多个线程。
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // 滚动的时候，判断是否是在需要进行拉伸动作的状态下
            currentTouchY = event.getY();
            // Positive when the finger moves up. For example, a finger moving from y 300 to 350
            // gives -50, and the child then scrolls by -20, showing a gap above it.
            diff = (int) (lastTouchY - currentTouchY);
            lastTouchY = currentTouchY;
            if (isAtBoundary()) {
                // The limit is checked against the offset before this move, so one move can end
                // slightly beyond ±400.
                canScroll = contentView.getScrollY();
                // 限制可滚动的最大值，防止用户一直下拉，形成新的阅读困扰。
                if (canScroll < 400 && canScroll > -4 * 100) {
                    // 根据触发的滑动的diff来进行拉伸的效果
                    // 0.4这个值为模拟阻力反弹的效果
                    // 判断是否是原手指按下后的一次返弹未完成，界面上依然有残余delta的情况
                    // 若有，则强制结束返弹动画
                    contentView.scrollBy(0, (int) (diff * 0.4f));
                    isRebounding = false;
                }
            }
            break;
        case MotionEvent.ACTION_UP:
            // 判断是否是滚动到最上面或最下面
            // 拉伸的效果吧contentView相对于ScrollView的距离记录下来，
            // 然后，在此时通过handler，不断地降该offset从上一个状态减小到0
            // 制造一种回弹的效果
            reboundOffset = contentView.getScrollY();
            // 如果contentView的ScrollY已经是0，则不需要有回弹效果
            if (reboundOffset != 0) {
                isRebounding = true;
                // For example, offset 120 gives step 12, and offset -35 gives -3, because the cast
                // truncates toward zero.
                reboundStep = (int) ((float) reboundOffset / 10f);
                // 偏移量过小时步长为0，直接一步回到0，避免handler无限循环
                if (reboundStep == 0) {
                    reboundStep = reboundOffset;
                }
                reboundHandler.sendEmptyMessage(1);
            }
            break;
        }

    }

    /**
     * 判断是否在上下两个边界
     */
    private boolean isAtBoundary() {
        boolean isAtBoundary = false;
        /*
         * getScrollY方法： Return the scrolled top of this view.
         */
        int diff = contentView.getMeasuredHeight() - getHeight();
        int currentScrollUp = getScrollY();
        // Uses the ScrollView's own scroll, not the child's: the top is 0, and the bottom is the
        // child's measured height minus this view's height.
        if (0 == currentScrollUp || currentScrollUp == diff) {
            isAtBoundary = true;
        }
        return isAtBoundary;
    }
}
