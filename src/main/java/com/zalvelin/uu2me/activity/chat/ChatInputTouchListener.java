/*
 * Decides what a touch on the chat input does, based on activity.chatMsg.role_id and the flags key
 * and edit that it shares with the other listeners. With role_id "-1" the touch is consumed and
 * nothing else happens. With "0" or an empty role_id, the list takes focus and the role panel is
 * shown instead of the keyboard. If the global role_id is also "0", the choose and create panels
 * are first shifted 1500 px left at once and key becomes 1; otherwise key becomes 2. Any other
 * role_id lets the touch through, after toggling the keyboard when the window's soft input state
 * is hidden and after closing the emoticon popup.
 */
package com.zalvelin.uu2me.activity.chat;

import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;

class ChatInputTouchListener implements View.OnTouchListener {
    final ChatActivity activity;
    ChatInputTouchListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (activity.chatMsg.role_id.equals("-1")) {
            return true;
        } else if (activity.chatMsg.role_id.equals("0") || activity.chatMsg.role_id.equals("")) { // role_id = 0或空，显示输入框上面的panel
            activity.mListView.setFocusable(true);
            activity.mListView.setFocusableInTouchMode(true);
            activity.mListView.requestFocus();
            activity.mListView.requestFocusFromTouch();

            // key 1 means the panels are already shifted, so returning here keeps them from being
            // shifted a second time.
            if (activity.key == 1) {
                return true;
            }

            if (UU2MeApplication.lands.data.role_id.equals("0") && activity.key != 1) {
                activity.key = 1;
                LogUtil.e("ViewPropertyAnimator.animate(lyChooseOne)");
                activity.fl_chat_role.setVisibility(View.VISIBLE);
                ViewPropertyAnimator.animate(activity.lyChooseOne).translationXBy(-1500).setDuration(0).start();
                ViewPropertyAnimator.animate(activity.lyCreateOne).translationXBy(-1500).setDuration(0).start();
            } else {
                activity.key = 2;
                activity.fl_chat_role.setVisibility(View.VISIBLE);
            }

            // edit 1 sends the touch down the no-keyboard path below; keyDown 2 is only stored for
            // the activity.
            activity.edit = 1;
            activity.keyDown = 2;
        } else { // 已有角色，处理软键盘并收起表情面板
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
            }
            activity.edit = 0;
            // The keyboard is toggled once, here; the branch below would toggle it back.
            return false;
        }

        if (activity.edit == 1) {
            // The input type is TYPE_NULL while the touch is forwarded, so the touch can move the
            // caret without the field asking for the keyboard; the original type is restored right
            // after.
            int inType = activity.input.getInputType();
            activity.input.setInputType(InputType.TYPE_NULL);
            activity.input.onTouchEvent(motionEvent);
            activity.input.setInputType(inType);
            activity.input.setSelection(activity.input.getText().length());
            // After the forwarded touch, focus moves back to the list, as at the start of the role
            // branch.
            activity.mListView.setFocusable(true);
            activity.mListView.setFocusableInTouchMode(true);
            activity.mListView.requestFocus();
            activity.mListView.requestFocusFromTouch();
            return true;
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            Window window = activity.getWindow();
            final int softInputMode = window.getAttributes().softInputMode;
            if (softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
            }
        }
        return false;
    }
}
