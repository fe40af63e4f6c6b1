/*
 * Role gallery adapter for RidAndRList.Role items. It takes the nickname and the s_150 head
 * picture URL from each role.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;

import com.zalvelin.uu2me.beans.RidAndRList;

import java.util.ArrayList;

/**
 * The user's roles in ChatActivity's role gallery (its roles_list), with their s_150 heads.
 */
public class ChatRoleGalleryAdapter extends RoleCellAdapter<RidAndRList.Role> {

	public ChatRoleGalleryAdapter(Context context, ArrayList<RidAndRList.Role> list) {
		super(context, list);
	}

	@Override
	String getNickname(RidAndRList.Role role) {
		return role.role_nickname;
	}

	@Override
	String getHeadUrl(RidAndRList.Role role) {
		// photo_url must be non-null. This gallery uses the s_150 size, while RoleGalleryAdapter
		// uses s_0.
		return role.photo_url.s_150;
	}
}
