/*
 * A click listener that closes LandActivity by finishing it; it sets no result for the caller.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class LandCloseListener implements View.OnClickListener {

    final LandActivity activity;

    LandCloseListener(LandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
