package com.zalvelin.uu2me.activity.chat;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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

		// Returning false below lets the touch still reach the view.
		case MotionEvent.ACTION_DOWN:
			if (activity.popupWindow.isShowing())
			{
				activity.popupWindow.dismiss();
			}
			InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
			// In any softInputMode but SOFT_INPUT_STATE_HIDDEN the keyboard is hidden
			// and the touch time is recorded.
			if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
			{
				inputmethodmanager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				activity.timeTouch = new Date().getTime();
			}
			break;
		}
		return false;
	}
}
