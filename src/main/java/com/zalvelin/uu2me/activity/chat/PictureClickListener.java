/*
 * Branches on chatMsg.role_id and, for role "0", on the logged-in user's role_id, so
 * UU2MeApplication.lands.data must be loaded. Along the way it writes the activity's isSendMsg,
 * edit, key and keyDown fields for the activity's own code to read.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.widget.ShareDialog;

/**
 * The "+" button beside the input: with a role it opens the picture source dialog, without one
 * the role panel.
 */
class PictureClickListener
	implements android.view.View.OnClickListener
{

	final ChatActivity activity;

	PictureClickListener(ChatActivity chatactivity)
	{
		activity = chatactivity;
	}

	@Override
	public void onClick(View view)
	{
		// role_id "-1" ignores the click; any role other than "0" opens the options dialog.
		if (!activity.chatMsg.role_id.equals("-1"))
		{
			if (!activity.chatMsg.role_id.equals("0"))
			{
				activity.isSendMsg = true;
				ShareDialog dialog = new ShareDialog(activity);
				// A touch outside or back closes the dialog.
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				// show does not block, so edit becomes 0 while the dialog is already open.
				activity.edit = 0;
				return;
			}
			// With role "0", the user's own role picks the panel: key 1 shifts both views 1500 px
			// left at once, and key 2 shows the panel as it is.
			if (UU2MeApplication.lands.data.role_id.equals("0"))
			{
				activity.fl_chat_role.setVisibility(View.VISIBLE);
				// translationXBy adds to the current offset, so a second run of this branch moves
				// both views another 1500 px left.
				ViewPropertyAnimator.animate(activity.lyChooseOne).translationXBy(-1500F).setDuration(0L).start();
				ViewPropertyAnimator.animate(activity.lyCreateOne).translationXBy(-1500F).setDuration(0L).start();
				activity.key = 1;
			} else
			{
				activity.key = 2;
				activity.fl_chat_role.setVisibility(View.VISIBLE);
			}
			// Both role-panel branches end with edit 1 and keyDown 2.
			activity.edit = 1;
			activity.keyDown = 2;
		}
	}
}
