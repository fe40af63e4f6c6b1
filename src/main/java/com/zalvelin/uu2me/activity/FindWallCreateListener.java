/*
 * Starts CreateWallActivity on top of FindWallActivity when clicked; FindWallActivity is not
 * finished, so it stays on the back stack.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class FindWallCreateListener implements View.OnClickListener {
    final FindWallActivity activity;

    FindWallCreateListener(FindWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, CreateWallActivity.class));

    }
}
