/*
 * Bottom-sheet menu, bound to an Activity, for choosing where a photo comes from. The constructor
 * inflates the layout, wires the three buttons to onClick and wires the root to a touch-to-dismiss
 * listener; onCreate then pins the window to the bottom at full display width. The camera option
 * reserves a MediaStore image Uri in the static LaunchActivityThird.photoUri before launching the
 * capture. The album option opens PicChooseUp, and every click ends by dismissing.
 */
package com.zalvelin.uu2me.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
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
import com.zalvelin.uu2me.activity.LaunchActivityThird;
import com.zalvelin.uu2me.activity.pichoose.imageloder.PicChooseUp;

public class ChatBottomDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private TextView photoButton, albumButton, cancelButton;

    public ChatBottomDialog(final Activity activity, int theme) {
        super(activity, theme);
        this.activity = activity;
        initView();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        Display display = mWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = display.getWidth();
        mWindow.setAttributes(params);
    }

    private void initView() {
        // 初始化菜单
        View view = getLayoutInflater().inflate(R.layout.dialog_chatbottom, null);
        photoButton = (TextView) view.findViewById(R.id.tv_photograph);
        albumButton = (TextView) view.findViewById(R.id.tv_album);
        cancelButton = (TextView) view.findViewById(R.id.tv_cancel);

        photoButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // 去掉标题
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Touches on the root's empty area close the dialog; the clickable buttons consume their
        // own touches first.
        view.setOnTouchListener(new ChatBottomDismissListener(this));

        // 调用父类的方法
        super.setContentView(view);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 拍照
            case R.id.tv_photograph:
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                    Intent openCameraIntent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
                    ContentValues values = new ContentValues();
                    // An empty ContentValues row yields a new Uri for the camera to write the full
                    // image into; the static field keeps it beyond this dialog for request code 1.
                    LaunchActivityThird.photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, LaunchActivityThird.photoUri);
                    activity.startActivityForResult(openCameraIntent, 1);
                }else{
                    Toast.makeText(activity, "内存卡不存在", Toast.LENGTH_LONG).show();
                }
                break;
            // 相册
            case R.id.tv_album:
                Intent intent = new Intent(activity, PicChooseUp.class);
                activity.startActivity(intent);

                break;
        }
        // Runs for every button, including cancel, which has no case of its own.
        dismiss();
    }
}
