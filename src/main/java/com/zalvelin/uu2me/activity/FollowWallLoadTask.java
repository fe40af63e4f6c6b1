/*
 * Fetches the wall list and, on resCode 1, stores it in the activity's selectWallList and binds a
 * new WallAdapter to lv_topicsunfold. before performs the request and after receives its result as
 * a SelectWallBean.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.SelectWallBean;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * Loads the wall list by calling getWallList with "1". FindWallLoadTask passes "0" instead.
 */
class FollowWallLoadTask extends MyAsyncTask {
    final FollowWallActivity activity;

    FollowWallLoadTask(FollowWallActivity followWallActivity, Context context, boolean showDialog) {
        super(context, showDialog);
        activity = followWallActivity;
    }

    @Override
    public Object before(Object... args) {
        return requestWalls((Void[]) args);
    }

    @Override
    public void after(Object obj) {
        showWalls((SelectWallBean) obj);
    }

    @Override
    public void exception() {

    }

    public SelectWallBean requestWalls(Void... params) {
        return ApiClient.getInstance().getWallList("1");
    }

    public void showWalls(SelectWallBean bean) {
        // Any other resCode keeps the earlier list and adapter; the attention tasks and item
        // listeners index this same list by position.
        if (bean.resCode == 1) {
            activity.selectWallList = bean.data;
            // activity.new creates the inner adapter bound to this activity instance.
            activity.lv_topicsunfold.setAdapter(activity.new WallAdapter());
        }
    }
}
