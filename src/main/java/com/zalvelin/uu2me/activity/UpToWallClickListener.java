/*
 * Click handler that checks xuanzeqiang and then xuanzefenlei on UpToTopicWallActivity before
 * calling upToWall; the first one found to be zero shows its prompt toast, and nothing is sent.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.util.ToastUtil;

class UpToWallClickListener implements View.OnClickListener {
    final UpToTopicWallActivity activity;

    UpToWallClickListener(UpToTopicWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.xuanzeqiang == 0) {
            ToastUtil.showToast("请选择墙");
        } else if (this.activity.xuanzefenlei == 0) {
            ToastUtil.showToast("请选择分类");
        } else {
            this.activity.upToWall();
        }
    }
}
