/*
 * Click handler for one preset head in HeadPickerDialog's grid. It records the choice in
 * UU2MeApplication's static fields, shows the drawable in the dialog's target image, and closes
 * the dialog.
 */
package com.zalvelin.uu2me.widget;

import android.view.View;

import com.zalvelin.uu2me.global.LoadLocalImageUtil;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.http.SystemHeadUtils;

/**
 * Picks a preset head: photoState 2 and photoPosition tell the role upload to send
 * photo_id "hp_" + (photoPosition + 1) + ".jpg" instead of a file.
 */
class HeadSelectListener implements View.OnClickListener {

    final HeadPickerDialog.HeadAdapter adapter;
    final int position;

    HeadSelectListener(HeadPickerDialog.HeadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both fields are set before the image is shown and stay set until other code changes
        // them. position must be a valid index into systemHeadList, from 0 to 7.
        UU2MeApplication.photoState = 2;
        UU2MeApplication.photoPosition = position;
        LoadLocalImageUtil.getInstance().displayFromDrawable(SystemHeadUtils.systemHeadList[position],
                adapter.dialog.targetImage);
        adapter.dialog.dismiss();
    }
}
