package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

/**
 * Returns the chosen image URI to the caller and closes.
 */
class ImageSelectConfirmListener implements View.OnClickListener {

    final ImageActivity activity;

    ImageSelectConfirmListener(ImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();
        intent.setDataAndType(activity.uri, "image/*");
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
