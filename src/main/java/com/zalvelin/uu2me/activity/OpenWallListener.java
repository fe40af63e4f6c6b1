/*
 * Opens SelectWallActivity for a result with request code 10, distinct from the 11 that
 * OpenClassificationListener uses on the same UpToTopicWallActivity.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class OpenWallListener implements View.OnClickListener {

    final UpToTopicWallActivity activity;

    OpenWallListener(UpToTopicWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectWallActivity.class);
        activity.startActivityForResult(intent, 10);
    }
}
