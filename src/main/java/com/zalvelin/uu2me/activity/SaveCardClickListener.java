/*
 * Saves a new role card when its button is tapped. It reads the trimmed nickname, checks that an
 * avatar choice and a name exist, then sends the role by one of two routes chosen by
 * UU2MeApplication.photoState. State 1 uploads a locally picked bitmap as a file through
 * UploadPhotoCallback. State 2 posts only the name of a built-in avatar through AddRoleCallback.
 * Both callbacks pass the server reply to the activity's solveData.
 */
package com.zalvelin.uu2me.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.BitmapUtiles;
import com.zalvelin.uu2me.widget.ImageFileWriter;

import java.util.HashMap;
import java.util.Map;

class SaveCardClickListener implements View.OnClickListener {
    /**
     * Package-visible so both callbacks can reach the activity's solveData.
     */
    final SettingCardActivity activity;

    SaveCardClickListener(SettingCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This toast appears before the checks, so it also shows when a check then fails.
        ToastUtil.showToast("请稍等……");
        activity.name = activity.dit_name.getText().toString().trim();

        // photoState 0 means no avatar was chosen. A state other than 0, 1 or 2 passes the checks
        // but sends nothing.
        if (UU2MeApplication.photoState == 0) {
            ToastUtil.showToast("请选择头像");
        } else if (TextUtils.isEmpty(activity.name)) {

            ToastUtil.showToast("请输入昵称");
        } else {
            if (UU2MeApplication.photoState == 1) {
                // The picked bitmap is replaced by the result of maxBitmap250 before it is written
                // to a file and uploaded.
                activity.photo = BitmapUtiles.maxBitmap250(activity.photo);
                activity.file = ImageFileWriter.saveBitmap(activity.photo, "headpng12312312");
                String url = HttpHelps.baseUrlpic + "mod=image&func=do_addrole_upload";
                Map<String, String> params = new HashMap<String, String>();
                // uid and token come from the logged-in data held in UU2MeApplication.lands.
                params.put("uid", UU2MeApplication.lands.data.uid);
                params.put("role_nickname", activity.name);
                params.put("token", UU2MeApplication.lands.data.token);

                new UploadPhotoCallback(this).post(url, activity.file, params, 0);

            } else if (UU2MeApplication.photoState == 2) {
                // Built-in avatar names are one-based: photoPosition 0 gives hp_1.jpg, and 4 gives
                // hp_5.jpg.
                final String photoName = "hp_" + (UU2MeApplication.photoPosition + 1) + ".jpg";
                String url = HttpHelps.baseUrlpic
                        + "mod=image&func=do_addrole_upload";
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", UU2MeApplication.lands.data.uid);
                params.put("role_nickname", activity.name);
                params.put("photo_id", photoName);
                params.put("token", UU2MeApplication.lands.data.token);
                new AddRoleCallback(this).post(url, params, 0, "");
            }
        }
    }
}
