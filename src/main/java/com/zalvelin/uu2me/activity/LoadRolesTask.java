/*
 * Background task that loads the user's roles into CreatRoleActivity's gallery. before requests
 * the role list for the logged-in uid; after passes the result to showRoles. On resCode 1,
 * showRoles shows the gallery and the create button, hides the go-create-role layout, and replaces
 * the contents of the activity's list with the returned roles before notifying the adapter. Any
 * other code only notifies the adapter, so the old list stays on screen.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.MyFigure;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;

class LoadRolesTask extends MyAsyncTask {
    /**
     * When this is 1, showRoles moves the gallery selection after loading; any other value leaves
     * the selection where it was.
     */
    final int pickFirst;
    final CreatRoleActivity activity;

    LoadRolesTask(CreatRoleActivity activity, Context context, boolean showDialog, int pickFirst) {
        super(context, showDialog);
        this.activity = activity;
        this.pickFirst = pickFirst;
    }

    public MyFigure requestRoles(Void... params) {
        return ApiClient.getInstance().getRoleList(UU2MeApplication.lands.data.uid);
    }

    @Override
    public void after(Object result) {
        showRoles((MyFigure) result);
    }

    @Override
    public void exception() {
    }

    @Override
    public Object before(Object[] params) {
        return requestRoles((Void[]) params);
    }

    public void showRoles(MyFigure roles) {
        LogUtil.e("code=" + roles.resCode);
        if (1 == roles.resCode) {
            this.activity.gallery.setVisibility(View.VISIBLE);
            this.activity.lyGoCreateRole.setVisibility(View.GONE);
            this.activity.tvCreate.setVisibility(View.VISIBLE);
            this.activity.list.clear();
            this.activity.list.addAll(roles.data);
            LogUtil.e("listSize=" + this.activity.list.size());
            this.activity.adapter.notifyDataSetChanged();
            if (this.pickFirst == 1) {
                // A single role selects index 0, and any other size selects index 1; for example,
                // three roles put the second one in focus.
                if (this.activity.list.size() == 1) {
                    this.activity.gallery.setSelection(0);
                } else {
                    this.activity.gallery.setSelection(1);
                }
            }
        } else {
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
