/*
 * Bottom-sheet dialog that starts the camera or the photo album for a picture. onClick passes the
 * tapped view to startPicture and closes the dialog. AvatarDialog reuses startPicture, so both
 * dialogs send the same request codes to the hosting activity.
 */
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
 * The bottom sheet of ChatBottomDialog, picking where a topic picture comes from: the camera
 * (request 1, written to temp.jpg on external storage) or the album (request 2). The result goes
 * to the activity's onActivityResult. Every click closes it.
 */
public class ShareDialog extends ChatBottomDialog {
    /**
     * Kept because startActivityForResult must be called on the activity that will receive the
     * result.
     */
    private Activity activity;

    public ShareDialog(Activity activity) {
        super(activity, R.style.quick_option_dialog);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        startPicture(activity, v);
        dismiss();
    }

    /**
     * Starts the camera or the album for the tapped row; the other rows start nothing. AvatarDialog
     * offers the same two rows.
     */
    static void startPicture(Activity activity, View v) {
        // Ids with no case, such as a cancel row, pass through the switch and start nothing.
        switch (v.getId()) {
            // 拍照
            case R.id.tv_photograph:
                // The camera writes to external storage, so without mounted storage only a toast
                // is shown and no request starts.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The caller reads the photo back from this file under request 1.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(), "temp.jpg")));
                    // With EXTRA_OUTPUT the camera app writes the full-size photo to that file,
                    // and the result Intent may carry no data.
                    activity.startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_LONG).show();
                }
                break;
            // 相册
            case R.id.tv_album:
                // ACTION_PICK on the images content URI lets the user choose one picture; its
                // content URI comes back as the result Intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, 2);
                break;
        }
    }
}
