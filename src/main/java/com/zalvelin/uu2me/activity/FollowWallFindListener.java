/*
 * Starts FindWallActivity on top of FollowWallActivity when clicked; FollowWallActivity is not
 * finished, so it stays on the back stack.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

class FollowWallFindListener implements View.OnClickListener {
    final FollowWallActivity activity;

    FollowWallFindListener(FollowWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, FindWallActivity.class));

    }
}
