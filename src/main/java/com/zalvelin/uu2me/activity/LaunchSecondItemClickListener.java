/*
 * Handles taps on LaunchActivitySecond's picture grid. The position one past the last bitmap in
 * Bimp.bmp opens the activity's dialog, and any other position opens PhotoActivity for that
 * picture.
 */
package com.zalvelin.uu2me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zalvelin.uu2me.activity.uploadpic.PhotoActivity;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;

class LaunchSecondItemClickListener implements AdapterView.OnItemClickListener {

    final LaunchActivitySecond activity;

    LaunchSecondItemClickListener(LaunchActivitySecond activity) {
        this.activity = activity;
    }


    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // With 3 bitmaps, positions 0 to 2 are pictures and position 3 is the extra trailing cell.
        if (position == Bimp.bmp.size()) {
            // An exception thrown by initDialog is caught and shown as a toast instead of ending
            // the tap handling.
            try {
                activity.initDialog();
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("亲，抱歉，您的手机可能不支持该操作哦！");
            }
        } else {
            Intent intent = new Intent(activity, PhotoActivity.class);
            // PhotoActivity receives the tapped position under the key ID.
            intent.putExtra("ID", position);
            activity.startActivity(intent);
        }
    }

}
