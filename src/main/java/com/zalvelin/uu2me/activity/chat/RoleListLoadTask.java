/*
 * Fetches the user's roles for the current chat topic and applies them to the chat activity.
 * before() makes the API call with the logged-in uid and the chat's topic_id, after() casts the
 * result to RidAndRList and hands it to handleRoleList, and exception() covers a failed call.
 * Every path ends in chatUI(), so the chat screen is built even when no role is available, with
 * role_id "-1" marking that case.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.view.View;

import com.zalvelin.uu2me.beans.RidAndRList;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.net.api.ApiClient;
import com.zalvelin.uu2me.util.MyAsyncTask;
import com.zalvelin.uu2me.util.ToastUtil;

import java.util.ArrayList;

class RoleListLoadTask extends MyAsyncTask
{
    final ChatActivity activity;

    RoleListLoadTask(ChatActivity activity, Context context, boolean flag)
    {
        super(context, flag);
        this.activity=activity;
    }

    @Override
    public void after(Object obj) {
        handleRoleList((RidAndRList)obj);
    }

    @Override
    public Object before(Object... params) {
        return loadRoleList((Void[])params);
    }

    public RidAndRList loadRoleList(Void... params) {
        return ApiClient.getInstance()
                .getRidAndRList(UU2MeApplication.lands.data.uid, activity.chatMsg.topic_id);
    }

    public void handleRoleList(RidAndRList ridAndRList) {
        // resCode 1 is success; any other code shows the server's resDesc and the empty-roles
        // notice.
        if (ridAndRList.resCode == 1) {
            activity.chatMsg.role_id = ridAndRList.data.role_id;
            activity.chatMsg.nick_name=ridAndRList.data.nickname;//昵称
            activity.chatMsg.role_avatar=ridAndRList.data.photo_url.s_150;//小图像
            activity.isWallList=true;
            ArrayList<RidAndRList.Role> RoleList = ridAndRList.data.role_list;//人物身份列表，存头像和id和昵称
            // Roles are appended to whatever roles_list already holds, and the adapter is then
            // refreshed to show them.
            activity.roles_list.addAll(RoleList);//存头像和昵称
            activity.adapter.notifyDataSetChanged();
            activity.topic_info=ridAndRList.data.topic_info;
            activity.is_save_topic = true;
        }else {
            activity.isWallList=false;
            activity.chatMsg.role_id="-1";
            ToastUtil.showToast(ridAndRList.resDesc);
            activity.tvNoRoles.setVisibility(View.VISIBLE);
            activity.adapter.notifyDataSetChanged();
        }
        activity.chatUI();
    }

    @Override
    public void exception() {
        activity.chatMsg.role_id="-1";
        activity.chatUI();
    }
}
