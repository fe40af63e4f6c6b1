/*
 * A dialog option that starts LaunchActivity's takePhoto() and then dismisses the dialog.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class LaunchTakePhotoListener implements View.OnClickListener {

    final LaunchActivity activity;

    LaunchTakePhotoListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.takePhoto();
        activity.dialog.dismiss();
    }
}
