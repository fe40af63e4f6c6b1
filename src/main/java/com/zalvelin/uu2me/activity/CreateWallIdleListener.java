/*
 * Click listener that stores a CreateWallTitleWatcher but whose onClick takes no action, so a tap
 * on its view changes nothing.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class CreateWallIdleListener implements View.OnClickListener {
    final CreateWallTitleWatcher watcher;

    CreateWallIdleListener(CreateWallTitleWatcher watcher) {
        this.watcher = watcher;
    }


    @Override
    public void onClick(View v) {

    }
}
