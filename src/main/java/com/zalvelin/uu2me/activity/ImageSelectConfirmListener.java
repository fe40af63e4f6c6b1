package com.zalvelin.uu2me.activity;

import android.app.Activity;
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
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
