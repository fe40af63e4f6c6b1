/*
 * before() fetches the role list for the logged-in uid. after() logs the code and, only when it is
 * 1, hides lyGoCreateRole, shows tvCreate and replaces the list's contents with the reply. The
 * adapter is told to redraw in every case.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.MyFigure;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.MyAsyncTask;

/**
 * CreatRoleSecondActivity's twin of LoadRolesTask: loads the user's roles into the grid.
 */
class RoleListLoader extends MyAsyncTask {
    final CreatRoleSecondActivity activity;

    RoleListLoader(CreatRoleSecondActivity activity, Context context, boolean showDialog) {
        super(context, showDialog);
        this.activity = activity;
    }

    @Override
    public Object before(Object[] params) {
        // UU2MeApplication.lands and its data must already be set by login, or reading uid throws.
        return ApiClient.getInstance().getRoleList(UU2MeApplication.lands.data.uid);
    }

    @Override
    public void after(Object result) {
        MyFigure roles = (MyFigure) result;
        LogUtil.e("code=" + roles.resCode);
        if (1 == roles.resCode) {
            this.activity.lyGoCreateRole.setVisibility(View.GONE);
            this.activity.tvCreate.setVisibility(View.VISIBLE);
            // Clearing and refilling keeps the same list instance in activity.list instead of
            // replacing it.
            this.activity.list.clear();
            this.activity.list.addAll(roles.data);
            LogUtil.e("listSize=" + this.activity.list.size());
        }
        // This runs even when resCode is not 1, and the list then keeps its earlier rows.
        this.activity.rolesAdapter.notifyDataSetChanged();
    }

    @Override
    public void exception() {
    }
}
