/*
 * Click handler that opens an AvatarDialog bound to the activity's imgHead view; the dialog can be
 * closed with the back key or by touching outside it.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

import com.zalvelin.uu2me.widget.AvatarDialog;

class AvatarClickListener implements View.OnClickListener {
    final CreatRoleActivity activity;

    AvatarClickListener(CreatRoleActivity activity) {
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
