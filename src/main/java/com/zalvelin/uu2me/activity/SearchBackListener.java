/*
 * Closes the search screen on click by finishing SearchTopicesWaterFallActivity. No result is set.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class SearchBackListener implements View.OnClickListener {
    private final SearchTopicesWaterFallActivity activity;

    SearchBackListener(SearchTopicesWaterFallActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        activity.finish();
    }
}
