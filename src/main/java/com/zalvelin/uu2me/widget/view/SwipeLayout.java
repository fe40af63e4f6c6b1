/*
 * A swipe-to-reveal row. ViewDragHelper lets either child be dragged sideways, and
 * onViewPositionChanged moves the other child by the same dx, so the back view stays fixed to the
 * front view's right edge. On release the views settle closed (front left 0) or open (front left
 * -range), driven frame by frame through computeScroll. After every move, and in close(), status
 * is worked out again from the front view's left edge, and the listener hears only changes. The
 * back view must be the first child and the front view the second, because onFinishInflate takes
 * them by index.
 */
package com.zalvelin.uu2me.widget.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑条目: 第一个子View是后面的按钮栏，第二个子View是前面的内容。
 * 向左拖动内容时，按钮栏从右边露出；松手后按速度和位置打开或关闭。
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Swiping covers every front position strictly between the two resting points.
     */
    public enum Status {
        Close, Open, Swiping
    }

    public interface OnSwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    /**
     * Created once in the constructor; both touch handling and the settle animation run through
     * it.
     */
    private ViewDragHelper dragHelper;
    private View backView;
    private View frontView;
    /** 按钮栏的宽度，也是内容能拖动的距离 */
    private int range;
    /**
     * Width of this layout, which the front view always takes; set in onLayout.
     */
    private int width;
    /**
     * onLayout reads this to put the views back at a resting place.
     */
    private Status status = Status.Close;
    private OnSwipeListener onSwipeListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        backView = getChildAt(0);
        frontView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Sizes are read again on every layout pass. A pass that comes while status is Swiping
        // lays the views out closed, because only Open keeps the front view at -range.
        width = getMeasuredWidth();
        range = backView.getMeasuredWidth();
        layoutContent(status == Status.Open);
    }

    /** 按打开或关闭的位置摆放前后两个View */
    private void layoutContent(boolean isOpen) {
        // Example with width 1080 and range 300. Open: front spans -300..780 and back spans
        // 780..1080. Closed: front spans 0..1080 and back spans 1080..1380, outside the layout.
        int frontLeft = isOpen ? -range : 0;
        int height = getMeasuredHeight();
        frontView.layout(frontLeft, 0, frontLeft + width, height);
        backView.layout(frontLeft + width, 0, frontLeft + width + range, height);
    }

    /** 立即关闭 */
    public void close() {
        // abort ends any drag or settle before the views are placed, so the helper does not keep
        // moving them afterwards.
        dragHelper.abort();
        layoutContent(false);
        // The front view's left is now 0, so status becomes Close, and onClose fires if status was
        // something else.
        dispatchSwipeEvent();
    }

    private void smoothTo(int frontLeft) {
        // smoothSlideViewTo returns true while there is distance left. The animation frame it
        // requests makes computeScroll run.
        if (dragHelper.smoothSlideViewTo(frontView, frontLeft, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each step moves the captured view, and onViewPositionChanged follows. Status and
        // listener events therefore track the animation too.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private Status updateStatus() {
        // Only the exact values 0 and -range count as resting. The clamping in DragCallback lets a
        // drag stop on them exactly.
        int left = frontView.getLeft();
        if (left == 0) {
            return Status.Close;
        } else if (left == -range) {
            return Status.Open;
        }
        return Status.Swiping;
    }

    private void dispatchSwipeEvent() {
        Status preStatus = status;
        status = updateStatus();
        // Status is stored even when there is no listener. Repeated calls at the same status fire
        // nothing, so the steady moves of a drag stay quiet.
        if (onSwipeListener == null || preStatus == status) {
            return;
        }
        if (status == Status.Open) {
            onSwipeListener.onOpen(this);
        } else if (status == Status.Close) {
            onSwipeListener.onClose(this);
        } else if (preStatus == Status.Close) {
            onSwipeListener.onStartOpen(this);
        } else if (preStatus == Status.Open) {
            onSwipeListener.onStartClose(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper intercepts once a captured drag passes the touch slop; until then taps reach
        // the children.
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept) {
            // 横向拖动开始后不让列表拦截
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Either child can be grabbed, and dragging the back view moves the front view with
            // it.
            return child == frontView || child == backView;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper take a horizontal drag that begins over clickable
            // children.
            return range;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (child == frontView) {
                // Keeps the front view's left between -range and 0: with range 300, a left of -350
                // becomes -300.
                return Math.max(-range, Math.min(0, left));
            }
            // The back view travels the same distance, shifted by the width: its left stays
            // between width - range and width.
            return Math.max(width - range, Math.min(width, left));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 两个View一起移动
            if (changedView == frontView) {
                // Moving the other child by the same dx keeps the two views joined.
                backView.offsetLeftAndRight(dx);
            } else {
                frontView.offsetLeftAndRight(dx);
            }
            dispatchSwipeEvent();
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward fling opens and any rightward fling closes. With no speed, the row
            // opens past halfway: with range 300, a left of -160 is below -150, so it opens.
            if (xvel < 0 || (xvel == 0 && frontView.getLeft() < -range / 2)) {
                smoothTo(-range);
            } else {
                smoothTo(0);
            }
        }
    }
}
