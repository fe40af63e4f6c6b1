/*
 * Steps a GifSpan's animation: each run advances its GifDrawable one frame and reposts itself on
 * the same Handler after that frame's duration, stopping once the span is gone.
 */
package com.zalvelin.uu2me.activity.chat.gif;

import android.os.Handler;

import java.lang.ref.WeakReference;

class GifRefreshTask implements Runnable
{
    // 弱引用：消息或页面不在后span被回收，刷新随之停止
    final WeakReference<GifSpan> span;
    final Handler handler;

    GifRefreshTask(GifSpan span, Handler handler)
    {
        this.span=new WeakReference<GifSpan>(span);
        this.handler=handler;
    }

    @Override
    public void run() {
        GifSpan span = this.span.get();
        if (span == null) {
            return;
        }
        ((GifDrawable)span.drawable).nextFrame();
        handler.postDelayed(this, ((GifDrawable)span.drawable).getFrameDuration());
    }
}
