/*
 * Click handler that ends the owning CreateWallActivity by calling finish, so nothing typed there
 * is submitted.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class CreateWallCancelListener implements View.OnClickListener {
    final CreateWallActivity activity;

    CreateWallCancelListener(CreateWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.finish();
    }
}
