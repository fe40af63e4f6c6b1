/*
 * Does the delayed cache clearing for the settings screen. On any message it empties the image
 * loader's disk and memory caches, updates the size label, hides the progress bar and shows a
 * toast.
 */
package com.zalvelin.uu2me.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class ClearCacheHandler extends Handler {
    private final SettingActivity activity;

    ClearCacheHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ImageLoader.getInstance().getDiskCache().clear();
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearMemoryCache();
        // Counts the keys left in the memory cache after clearing. Only when none remain is the
        // shown size reset to 0.00; otherwise the old label stays.
        long length = ImageLoader.getInstance().getMemoryCache().keys().size();
        LogUtil.e("length = " + length);
        if (length == 0)
            activity.tv_settring.setText("0.00");
        // The progress bar is hidden whatever the count was.
        activity.prb_settring.setVisibility(View.GONE);
        ToastUtil.showToast("已清除缓存");
    }
}
