/*
 * A click listener that closes ImageLookActivity by finishing it, with no result set here.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class ImageLookCloseListener implements View.OnClickListener {

    final ImageLookActivity activity;

    ImageLookCloseListener(ImageLookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
