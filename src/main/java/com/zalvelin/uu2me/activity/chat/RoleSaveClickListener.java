/*
 * Saves a new chat role when its button is tapped. After checking that an avatar was chosen and
 * the trimmed nickname is not empty, it posts to the same add-role endpoint in one of two ways,
 * picked by the shared photoState. A value of 1 uploads the user's own picture as a file through
 * PhotoUploadCallback, and 2 names a built-in avatar through RoleSaveCallback. Both callbacks hand
 * the reply to the activity's solveData, and any other photoState sends nothing.
 */
package com.zalvelin.uu2me.activity.chat;

import android.text.TextUtils;
import android.view.View;

import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.BitmapUtiles;
import com.zalvelin.uu2me.widget.ImageFileWriter;

import java.io.File;
import java.util.HashMap;

class RoleSaveClickListener implements View.OnClickListener
{
    final ChatActivity activity;

    RoleSaveClickListener(ChatActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isSendMsg is cleared on every tap, even when the validation below stops the save.
        activity.isSendMsg = false;
        ToastUtil.showToast("请稍等……");
        String nick_name = activity.dit_name.getText().toString().trim();
        if(UU2MeApplication.photoState==0){
            ToastUtil.showToast("请选择头像");
        }else if(TextUtils.isEmpty(nick_name)){
            ToastUtil.showToast("请输入昵称");
        }else if(UU2MeApplication.photoState==1){
            LogUtil.e("photoState");
            // The scaled bitmap replaces activity.photo before it is written to the "headpng" file
            // that is uploaded along with the form fields.
            activity.photo = BitmapUtiles.maxBitmap250(activity.photo);
            File file = ImageFileWriter.saveBitmap(activity.photo, "headpng");
            String url = HttpHelps.baseUrlpic+"mod=image&func=do_addrole_upload";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("uid", UU2MeApplication.lands.data.uid);
            map.put("role_nickname", nick_name);
            map.put("token", UU2MeApplication.lands.data.token);
            PhotoUploadCallback saveCallBack = new PhotoUploadCallback(RoleSaveClickListener.this);
            saveCallBack.post(url, file, map, 0);
        }else if (UU2MeApplication.photoState == 2){
            // photoPosition is zero-based, so position 0 names hp_1.jpg.
            String photo_id="hp_"+(UU2MeApplication.photoPosition+1)+".jpg";
            String url = HttpHelps.baseUrlpic+"mod=image&func=do_addrole_upload";
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("uid", UU2MeApplication.lands.data.uid);
            map.put("role_nickname", nick_name);
            map.put("photo_id", photo_id);
            map.put("token", UU2MeApplication.lands.data.token);
            RoleSaveCallback saveCallBack = new RoleSaveCallback(RoleSaveClickListener.this);
            saveCallBack.post(url, map, 0, "");
        }
    }
}
