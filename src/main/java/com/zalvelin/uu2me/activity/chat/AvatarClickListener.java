/*
 * On click, clears isSendMsg and opens an AvatarDialog for activity.imgHead; the dialog can be
 * closed with back or by tapping outside it.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;

import com.zalvelin.uu2me.widget.AvatarDialog;

class AvatarClickListener implements View.OnClickListener {
    final ChatActivity activity;
    AvatarClickListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.isSendMsg = false;
        AvatarDialog dialog = new AvatarDialog(activity, activity.imgHead);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
