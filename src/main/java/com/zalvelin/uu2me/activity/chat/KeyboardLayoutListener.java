/*
 * Tracks the soft keyboard from layout changes. On each global layout it measures how much of the
 * root view lies below the visible window frame. It then updates the activity's keyboard state
 * from that height.
 */
package com.zalvelin.uu2me.activity.chat;

import android.graphics.Rect;
import android.view.View;

class KeyboardLayoutListener
	implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{

	final ChatActivity activity;
	final View rootView;

	KeyboardLayoutListener(ChatActivity chatactivity, View view)
	{
		activity = chatactivity;
		rootView = view;
	}

	@Override
	public void onGlobalLayout()
	{
		Rect rect = new Rect();
		rootView.getWindowVisibleDisplayFrame(rect);
		// height hidden below the visible frame, taken as the soft keyboard's height
		int heightDifference = rootView.getRootView().getHeight() - rect.bottom;
		// A drop of more than 50 px since the last layout dismisses the popup; e.g. 720 followed
		// by 0 is a drop of 720.
		if (activity.previousHeightDiffrence - heightDifference > 50)
		{
			activity.popupWindow.dismiss();
		}
		activity.previousHeightDiffrence = heightDifference;
		// Above 200 px counts as a visible keyboard: a root height of 1920 with a visible bottom
		// of 1200 gives 720, which goes to changeKeyboardHeight.
		if (heightDifference > 200)
		{
			activity.isKeyBoardVisible = true;
			activity.changeKeyboardHeight(heightDifference);
		} else
		{
			activity.isKeyBoardVisible = false;
		}
	}
}
