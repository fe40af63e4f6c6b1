/*
 * Adds camera, album and cancel rows to the preset-head picker, and routes all three through
 * ShareDialog.startPicture.
 */
package com.zalvelin.uu2me.widget;

import android.app.Activity;
import android.view.View;

import com.zalvelin.uu2me.R;

/**
 * 选择头像: the preset heads of HeadPickerDialog, plus the camera (request 1, written to temp.jpg
 * on external storage) and the album (request 2). The activity crops the picture in its
 * onActivityResult and sets photoState 1.
 */
public class AvatarDialog extends HeadPickerDialog {

    public AvatarDialog(Activity activity, RoundImageView targetImage) {
        super(activity, targetImage);
        // This dialog handles the three rows itself. startPicture has no case for tv_cancel, so
        // cancel only closes the dialog.
        findViewById(R.id.tv_photograph).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ShareDialog.startPicture(activity, v);
        // Cancel and both choices all reach this point, so every click closes the dialog.
        dismiss();
    }
}
