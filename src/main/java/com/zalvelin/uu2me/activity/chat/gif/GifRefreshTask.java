package com.zalvelin.uu2me.activity.chat.gif;

import android.os.Handler;

class GifRefreshTask implements Runnable
{
    final GifSpan span;
    final Handler handler;

    GifRefreshTask(GifSpan span, Handler handler)
    {
        this.span=span;
        this.handler=handler;
    }

    @Override
    public void run() {
        ((GifDrawable)span.drawable).nextFrame();
        handler.postDelayed(this, ((GifDrawable)span.drawable).getFrameDuration());
    }
}
