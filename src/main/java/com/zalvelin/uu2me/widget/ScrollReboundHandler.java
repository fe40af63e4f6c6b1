/*
 * Animates StretchScrollView's rebound through its shared reboundOffset, reboundStep and
 * isRebounding fields. Each message 1 moves the offset one step toward zero, scrolls the content
 * there and reposts itself after 15 ms.
 */
package com.zalvelin.uu2me.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Handler回弹机制。
 */
class ScrollReboundHandler extends Handler {

    final StretchScrollView scrollView;

    ScrollReboundHandler(StretchScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (1 == msg.what) {
            // Reposting stops once the offset reaches 0 or a new drag clears isRebounding.
            if (0 != scrollView.reboundOffset && scrollView.isRebounding == true) {
                scrollView.reboundOffset -= scrollView.reboundStep;
                // 若越过0，则表明，下一次的位移就可以移动到最后了
                if ((scrollView.reboundStep < 0 && scrollView.reboundOffset > 0)
                        || (scrollView.reboundStep > 0 && scrollView.reboundOffset < 0)) {
                    // Overshoot is clamped to 0. For example, offset 125 with step 12 reaches 5
                    // after ten steps, and the next result of -7 becomes 0.
                    scrollView.reboundOffset = 0;
                }
                scrollView.contentView.scrollTo(0, scrollView.reboundOffset);
                // 动画效果
                sendEmptyMessageDelayed(1, 15);
            }
        }
    }
    
}
