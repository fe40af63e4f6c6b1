/*
 * Handles the emoticon button. With role_id "-1" it does nothing. With "0" it opens the role panel
 * the same way ChatInputTouchListener does, setting key, edit and keyDown. With any other role it
 * toggles the emoticon popup. A hidden popup is sized to the keyboard height, minus the navigation
 * bar on devices that have one, and shown at the bottom of mainLayout; a showing popup is
 * dismissed.
 */
package com.zalvelin.uu2me.activity.chat;

import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.PxToDp;

class EmoticonsClickListener implements View.OnClickListener {
    final ChatActivity activity;
    EmoticonsClickListener(ChatActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (activity.chatMsg.role_id.equals("-1")) {
            // role_id为-1时不处理
        } else if (activity.chatMsg.role_id.equals("0")) {
            // Unlike the input touch handler, an empty role_id skips this role branch and falls to
            // the popup branch below.
            if (UU2MeApplication.lands.data.role_id.equals("0")) {
                activity.fl_chat_role.setVisibility(View.VISIBLE);
                ViewPropertyAnimator.animate(activity.lyChooseOne).translationXBy(-1500).setDuration(0).start();
                ViewPropertyAnimator.animate(activity.lyCreateOne).translationXBy(-1500).setDuration(0).start();
                activity.key = 1;
            } else {
                activity.key = 2;
                activity.fl_chat_role.setVisibility(View.VISIBLE);
            }

            activity.edit = 1;
            activity.keyDown = 2;
        } else {

                //判断是否已经存在，存在就隐藏，不存在就弹出
                if (!activity.popupWindow.isShowing()) {//没有显示
                    LogUtil.e("keyboardHeight =" + activity.keyboardHeight);
                    LogUtil.e("keyboardHeight " + PxToDp.px2dip(UU2MeApplication.context, activity.keyboardHeight));

                    // Example: a keyboardHeight of 900 px and a 120 px navigation bar give a popup
                    // 780 px high.
                    if (ChatActivity.checkDeviceHasNavigationBar(activity)){
                        int heightBar = ChatActivity.getNavigationBarHeight(activity);
                        activity.popupWindow.setHeight(activity.keyboardHeight - heightBar);
                    }else {
                        activity.popupWindow.setHeight(activity.keyboardHeight);
                    }

                    // emoticonsCover is visible only while isKeyBoardVisible is false.
                    if (activity.isKeyBoardVisible) {
                        activity.emoticonsCover.setVisibility(View.GONE);
                    } else {
                        activity.emoticonsCover.setVisibility(View.VISIBLE);
                    }

                    //弹出在屏幕底部
                    activity.popupWindow.showAtLocation(activity.mainLayout, Gravity.BOTTOM, 0, 0);
                } else {//显示着
                    activity.popupWindow.dismiss();
                }

            activity.edit = 0;
        }
    }
}
