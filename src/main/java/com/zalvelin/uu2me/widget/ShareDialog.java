package com.zalvelin.uu2me.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvelin.uu2me.R;

import java.io.File;

/**
 * Bottom sheet that picks where a topic picture comes from: the camera (request 1, written to
 * temp.jpg on external storage) or the album (request 2). The result goes to the activity's
 * onActivityResult. Every click closes it.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private TextView photoButton, albumButton, cancelButton;

    public ShareDialog(Activity activity) {
        super(activity, R.style.quick_option_dialog);
        this.activity = activity;
        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window mWindow = getWindow();
        // Anchors the dialog to the bottom edge and stretches it to the full display width.
        mWindow.setGravity(Gravity.BOTTOM);
        Display display = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        mWindow.setAttributes(params);
    }

    private void initView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        photoButton = (TextView) view.findViewById(R.id.tv_photograph);
        albumButton = (TextView) view.findViewById(R.id.tv_album);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);

        photoButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 拍照
            case R.id.tv_photograph:
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The caller reads the photo back from this file under request 1.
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
        dismiss();
    }
}
