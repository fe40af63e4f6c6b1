/*
 * Sends the title and description held by the activity, reached through the submit listener and
 * its watcher, to the server's addWall call. before runs the request and after hands its BaseBeans
 * result to handleCreateResult, which shows the activity's fl_create view on success.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class CreateWallTask extends MyAsyncTask {
    final CreateWallSubmitListener owner;

    CreateWallTask(CreateWallSubmitListener createWallSubmitListener, Context context, boolean showDialog) {
        super(context, showDialog);
        owner = createWallSubmitListener;
    }

    @Override
    public Object before(Object... args) {
        return requestCreate((Void[])args);
    }

    @Override
    public void after(Object obj) {
        handleCreateResult((BaseBeans)obj);
    }

    @Override
    public void exception() {

    }

    public BaseBeans requestCreate(Void... params){
        return ApiClient.getInstance().addWall(owner.watcher.activity.title,owner.watcher.activity.des);
    }
    public void handleCreateResult(BaseBeans beans){
        // Only resCode 1 makes fl_create visible; any other code leaves the screen as it was, and
        // exception does nothing.
        if(beans.resCode==1){
            owner.watcher.activity.fl_create.setVisibility(View.VISIBLE);
        }
    }
}
