/*
 * Handles the next-step button of LaunchActivityThird. It checks that the title and content are
 * filled in and that login data exists, then starts CreatRoleActivity with the topic fields as
 * extras. When pictures are selected, their IDs and URLs go along only once isupOver is set.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;

import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LandAppUtils;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;

class NextClickListener implements View.OnClickListener {
	final LaunchActivityThird activity;

	NextClickListener(LaunchActivityThird launchActivityThird) {
		activity = launchActivityThird;
	}

	@Override
	public void onClick(View v) {			//步奏二下一步

		// The title is checked first and then the content, so each click shows at most one toast.
		if(StringUtil.isNullOrEmpty(activity.etTitle.getText().toString()))
			ToastUtil.showToast("标题不能为空");
		else if(StringUtil.isNullOrEmpty(activity.etContext.getText().toString()))
			ToastUtil.showToast("请填写话题内容");
		else
			if(UU2MeApplication.lands == null){
				// With no login data, this click only shows a toast and calls LandAppUtils.land();
				// no screen opens.
				ToastUtil.showToast("网络连接异常");
				LandAppUtils.land();
			}
				else if (LaunchActivityThird.mSelectedImage.size() > 0) {
					if(activity.isupOver){
						Intent intent = new Intent(activity,  CreatRoleActivity.class);
						intent.putStringArrayListExtra("PIC_ID",activity. listPicID);
						intent.putStringArrayListExtra("PIC_URL",activity. listPicURL);
						intent.putExtra("description", activity.etContext.getText().toString());
						intent.putExtra("category_id", "");
						intent.putExtra("title",activity. etTitle.getText().toString());
						intent.putExtra("isgroup", activity.isgroup);
						intent.putExtra("ispublic", activity.ispublic);
						intent.putExtra("TOPIC_COLOR_INT",activity.topicColorInt);
						intent.putExtra("BG_COLOR",activity.bgColor);
						activity.startActivity(intent);
					}else{
						// Uploads are not finished yet, so the upload state restarts: index 0,
						// empty ID and URL lists, a waiting dialog, and message 0 to mHandler to
						// begin.
						activity.upIndex = 0;
						activity.listPicID.clear();
						activity.listPicURL.clear();
						activity. showWaitingDialog();
						activity.mHandler.sendEmptyMessage(0);
					}
				} else {
					// With no pictures, the same extras go out except PIC_ID and PIC_URL.
					Intent intent = new Intent(activity, CreatRoleActivity.class);
					intent.putExtra("description", activity.etContext.getText().toString());
					intent.putExtra("category_id", "");
					intent.putExtra("title", activity.etTitle.getText().toString());
					intent.putExtra("isgroup", activity.isgroup);
					intent.putExtra("ispublic", activity.ispublic);
					intent.putExtra("TOPIC_COLOR_INT",activity.topicColorInt);
					intent.putExtra("BG_COLOR",activity.bgColor);
				activity. startActivity(intent);
				}
		
	}
}
