package com.zalvelin.uu2me.activity;

import android.view.View;

/**
 * Click listener with no action.
 */
class CreateWallIdleListener implements View.OnClickListener {
    final CreateWallHolder holder;

    CreateWallIdleListener(CreateWallHolder holder) {
        this.holder = holder;
    }


    @Override
    public void onClick(View v) {

    }
}
