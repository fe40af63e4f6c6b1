/*
 * A tip dialog on ConfirmDialog2 that shows the given content and closes on either button, so
 * confirm and cancel behave alike and the tip needs no answer from the user.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.widget.ConfirmDialog2;

class HomeTipDialog extends ConfirmDialog2 {

    final HomeActivity.LandHomeFinishReceiver landHomeFinishReceiver;

    HomeTipDialog(HomeActivity.LandHomeFinishReceiver landHomeFinishReceiver, Context context, String content) {
        super(context, content);
        this.landHomeFinishReceiver = landHomeFinishReceiver;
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
