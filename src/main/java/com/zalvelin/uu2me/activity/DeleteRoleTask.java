/*
 * before() asks ApiClient to delete the role whose id is in the static
 * PartakeTopicActivity.myData, and after() hands the BaseBeans reply to handleResult. handleResult
 * either sets three application-wide flags and closes the screen or toasts the server's
 * description.
 */
package com.zalvelin.uu2me.activity;

import android.content.Context;

import com.zalvelin.uu2me.beans.BaseBeans;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

/**
 * Deletes the role in PartakeTopicActivity.myData and closes the partake screen once the server
 * answers with resCode 1.
 */
class DeleteRoleTask extends MyAsyncTask {
	
	final PartakeTopicActivity activity;

	DeleteRoleTask(PartakeTopicActivity activity, Context context, boolean isOpenProgressDialog) {
		super(context, isOpenProgressDialog);
		this.activity = activity;
	}

	@Override
	public Object before(Object[] params) {
		// deleteRole ignores its params; the role id comes from the static field alone.
		return deleteRole((Void[]) params);
	}
	
	@Override
	public void after(Object result) {
		handleResult((BaseBeans) result);
	}

	@Override
	public void exception() {
		
	}
	
	public BaseBeans deleteRole(Void... params) {
		// myData is read when the task runs, so it must be set before execute() and must not be
		// null.
		return ApiClient.getInstance().deleteRole(PartakeTopicActivity.myData.role_id);
	}

	public void handleResult(BaseBeans result) {
		
		// Only resCode 1 counts as success; any other code shows the server's description and
		// keeps the screen open.
		if (result.resCode == 1) {
			
			// The flags are written before finish(), so they are already set when the screen below
			// comes back to the front.
			UU2MeApplication.state = true;
			UU2MeApplication.photoState = 0;
			UU2MeApplication.isDetele = true;
			activity.finish();
			
		} else {
			ToastUtil.showToast(result.resDesc);
			
		}
		
	}

}
