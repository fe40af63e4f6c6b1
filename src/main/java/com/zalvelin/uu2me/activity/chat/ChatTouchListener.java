package com.zalvelin.uu2me.activity.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Date;

class ChatTouchListener
	implements android.view.View.OnTouchListener
{

	final ChatActivity activity;

	ChatTouchListener(ChatActivity chatactivity)
	{
		activity = chatactivity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		switch (motionevent.getAction())
		{
		default:
			break;

		// Action 0 is ACTION_DOWN; returning false below lets the touch still reach the view.
		case 0:
			if (activity.popupWindow.isShowing())
			{
				activity.popupWindow.dismiss();
			}
			InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
			// softInputMode 2 is SOFT_INPUT_STATE_HIDDEN; in any other mode the keyboard is hidden
			// and the touch time is recorded.
			if (activity.getWindow().getAttributes().softInputMode != 2)
			{
				inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
				Date date = new Date();
				activity.timeTouch = date.getTime();
			}
			break;
		}
		return false;
	}
}
