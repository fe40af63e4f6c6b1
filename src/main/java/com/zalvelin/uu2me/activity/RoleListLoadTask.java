/*
 * Loads the user's roles in the background through getRoleListAndCache. On resCode 1 it fills
 * MyFigureActivity: the role list, a new RoleListAdapter on the list view, the used-count label
 * and the handler on the right-hand view.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.MyFigure;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;

class RoleListLoadTask extends MyAsyncTask {
	final MyFigureActivity activity;

	RoleListLoadTask(MyFigureActivity myFigureActivity, Context context,
			boolean progress) {
		super(context, progress);
		activity = myFigureActivity;
	}

	@Override
	public void after(Object result) {
		showRoles((MyFigure) result);
	}

	@Override
	public Object before(Object[] params) {
		return loadRoles((Void[]) params);
	}

	public MyFigure loadRoles(Void... params) {
		return ApiClient.getInstance().getRoleListAndCache(
				UU2MeApplication.lands.data.uid, "");
	}

	public void showRoles(MyFigure result) {
		if (result.resCode == 1) {
			activity.myFigureList = result.data;
			// Exactly five roles sets the toast-only handler; any other count, such as 0 to 4,
			// lets a click open role creation.
			if (activity.myFigureList.size()==5){
				activity.fl_home_rightview.setOnClickListener(new RoleLimitToastClickListener(this));
			}else{
				activity.fl_home_rightview.setOnClickListener(new CreateRoleClickListener(this));
			}
			activity.adapter = activity.new RoleListAdapter();
			activity.lv_myfigure.setAdapter(activity.adapter);
			// For three roles the label reads "已使用3/5个角色"; any resCode other than 1 leaves the
			// whole screen unchanged.
			activity.tv_number_list.setText("已使用" +activity. myFigureList.size()+"/5个角色");
		}
	}

	@Override
	public void exception() {

	}
}
