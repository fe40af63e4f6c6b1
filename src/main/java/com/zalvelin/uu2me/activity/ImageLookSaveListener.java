/*
 * A click listener that hands the viewed image back to ImageLookActivity's caller and closes the
 * screen.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.global.UU2MeApplication;

class ImageLookSaveListener implements View.OnClickListener {

    final ImageLookActivity activity;

    ImageLookSaveListener(ImageLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        UU2MeApplication.image_look_uri = activity.uri;
        intent.putExtra("bitMapBase", activity.bitMapBase);
        intent.setDataAndType(activity.uri, "image/*");
        // The result code is 3, not RESULT_OK, so the caller's result handling must test for 3.
        activity.setResult(3, intent);
        activity.finish();
        // finish() only schedules the close, so this line still runs and drops the photo
        // reference.
        activity.photo = null;
    }
}
