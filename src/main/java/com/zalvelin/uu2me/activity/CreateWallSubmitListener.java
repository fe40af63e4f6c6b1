/*
 * Copies the trimmed title and description text into the activity's title and des fields, then
 * starts a CreateWallTask, which reads those fields to build its request.
 */
package com.zalvelin.uu2me.activity;

import android.view.View;

class CreateWallSubmitListener implements View.OnClickListener {
    final CreateWallTitleWatcher watcher;

    CreateWallSubmitListener(CreateWallTitleWatcher watcher) {
        this.watcher = watcher;
    }


    @Override
    public void onClick(View v) {
        watcher.activity.title = watcher.activity.et_create_title.getText().toString().trim();
        watcher.activity.des = watcher.activity.et_create_des.getText().toString().trim();

        new CreateWallTask(this,watcher.activity,true).execute(new Void[0]);
    }
}
