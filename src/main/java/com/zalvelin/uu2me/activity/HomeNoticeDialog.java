/*
 * A confirmation dialog built from a content string, where confirm and cancel both just dismiss
 * it, so either button gives the same outcome and no choice is passed on.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class HomeNoticeDialog extends ConfirmDialog2 {

    final HomeActivity.LandHomeChangeReceiver landHomeChangeReceiver;

    HomeNoticeDialog(HomeActivity.LandHomeChangeReceiver landHomeChangeReceiver, Context context, String content) {
        super(context, content);
        this.landHomeChangeReceiver = landHomeChangeReceiver;
    }

    @Override
    public void onConfirm(View view) {
        this.dismiss();
    }

    @Override
    public void onCancel(View view) {
        this.dismiss();
    }
}
