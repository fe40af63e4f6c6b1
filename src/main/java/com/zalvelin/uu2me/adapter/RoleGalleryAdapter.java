/*
 * Role gallery adapter for MyFigure.Data items. It takes each role's role_nickname and its s_0
 * head picture URL.
 */
package com.zalvelin.uu2me.adapter;

import android.content.Context;

import com.zalvelin.uu2me.beans.MyFigure;

import java.util.List;

/**
 * The user's roles in CreatRoleActivity's Gallery, with their s_0 heads.
 */
public class RoleGalleryAdapter extends RoleCellAdapter<MyFigure.Data> {

	public RoleGalleryAdapter(Context context, List<MyFigure.Data> list) {
		super(context, list);
	}

	@Override
	String getNickname(MyFigure.Data role) {
		return role.role_nickname;
	}

	@Override
	String getHeadUrl(MyFigure.Data role) {
		// photo_url must be non-null. Subclass RoleAdapter inherits this head size.
		return role.photo_url.s_0;
	}
}
