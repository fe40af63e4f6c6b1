package com.zalvelin.uu2me.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.zalvelin.uu2me.R;

import java.io.File;

/**
 * 选择头像: the preset heads of HeadPickerDialog, plus the camera (request 1, written to temp.jpg
 * on external storage) and the album (request 2). The activity crops the picture in its
 * onActivityResult and sets photoState 1.
 */
public class AvatarDialog extends HeadPickerDialog {

    public AvatarDialog(Activity activity, RoundImageView targetImage) {
        super(activity, targetImage);
        findViewById(R.id.tv_photograph).setOnClickListener(this);
        findViewById(R.id.tv_album).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 拍照
            case R.id.tv_photograph:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "temp.jpg")));
                    activity.startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_LONG).show();
                }
                break;
            // 相册
            case R.id.tv_album:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 2);
                break;
        }
        // Cancel and both choices all reach this point, so every click closes the dialog.
        dismiss();
    }
}
