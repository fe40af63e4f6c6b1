/*
 * Handles taps on LaunchActivityForth's picture grid, where the cell one past the last selected
 * bitmap adds a picture. For example, with 3 bitmaps, position 3 opens the add dialog through
 * initDialog, while positions 0 to 2 open PhotoActivity with that index as the "ID" extra.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvelin.uu2me.activity.uploadpic.PhotoActivity;
import com.zalvelin.uu2me.util.ToastUtil;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final LaunchActivityForth activity;

    PhotoItemClickListener(LaunchActivityForth launchActivityForth) {
        this.activity = launchActivityForth;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == LaunchActivityForth.mSelectedImageBitmap.size()) {
            // If building the dialog throws, the stack trace is printed and a toast is shown
            // instead of letting the exception escape.
            try {
                this.activity.initDialog();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("亲，抱歉，您的手机可能不支持该操作哦！");
            }
        } else {
            Intent intent = new Intent(this.activity, PhotoActivity.class);
            intent.putExtra("ID", position);
            this.activity.startActivity(intent);
        }
    }
}
