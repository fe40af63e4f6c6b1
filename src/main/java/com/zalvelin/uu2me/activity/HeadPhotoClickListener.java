/*
 * Each click builds a new AvatarDialog for the activity and its imgHead view, and shows it. The
 * dialog can be closed with back or a touch outside.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.widget.AvatarDialog;

/**
 * CreatRoleSecondActivity's twin of AvatarClickListener: opens AvatarDialog for imgHead.
 */
class HeadPhotoClickListener implements View.OnClickListener {
    final CreatRoleSecondActivity activity;

    HeadPhotoClickListener(CreatRoleSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AvatarDialog avatarDialog = new AvatarDialog(this.activity, this.activity.imgHead);
        avatarDialog.setCancelable(true);
        avatarDialog.setCanceledOnTouchOutside(true);
        avatarDialog.show();
    }
}
