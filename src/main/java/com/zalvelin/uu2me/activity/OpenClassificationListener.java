/*
 * Opens SelectClassificationActivity for a result with request code 11, distinct from the code 10
 * that OpenWallListener uses on the same UpToTopicWallActivity.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class OpenClassificationListener implements View.OnClickListener {

    final UpToTopicWallActivity activity;

    OpenClassificationListener(UpToTopicWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SelectClassificationActivity.class);
        activity.startActivityForResult(intent, 11);
    }
}
