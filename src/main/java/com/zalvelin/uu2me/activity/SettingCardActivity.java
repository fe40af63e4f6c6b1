/*
 * Profile card editor for an avatar and a name. onCreate wires the view listeners and registers a
 * PhotoUpdateReceiver for the "SettingCardActivityReceiver" action; onDestroy unregisters it and
 * resets UU2MeApplication.photoState. Picked images come back through onActivityResult: a camera
 * result or a chosen image goes to the system crop activity. The crop result is shown on iv_card,
 * flagged in photoState and announced by broadcast so the name field takes focus, and it is stored
 * Base64-encoded in picStr. solveData handles a server reply: on success it saves the flagged
 * photo, may replace the global Lands while keeping the current token, then posts to mHander.
 */
package com.zalvelin.uu2me.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.JsonUtil;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.widget.AvatarDialog;
import com.zalvelin.uu2me.widget.ImageFileWriter;
import com.zalvelin.uu2me.widget.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SettingCardActivity extends MyActivity{
	private RoundImageView iv_card;
	private TextView tv_complete,tv_cancel;
	EditText dit_name;
	String name;
	Bitmap photo;
	File file;
	public static final String IMAGE_UNSPECIFIED = "image/*";

    /**
     * Request codes matched in onActivityResult; startPhotoZoom uses PHOTORESOULT, and a
     * PHOTOHRAPH result is cropped from temp.jpg on external storage rather than from the returned
     * intent.
     */
    public static final int NONE = 0;

    public static final int PHOTOHRAPH = 1;// 拍照

    public static final int PHOTOZOOM = 2; // 缩放

    public static final int PHOTORESOULT = 3;// 结果
    private PhotoUpdateReceiver receiver;
    @SuppressLint("HandlerLeak")
	private Handler mHander = new UpRoleHandler(this);
    private String picStr;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UU2MeApplication.mlistAvtivity.add(this);
        setContentView(R.layout.activity_setting_card);
        iv_card = (RoundImageView) findViewById(R.id.iv_card);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        dit_name = (EditText) findViewById(R.id.dit_name);
        tv_cancel.setOnClickListener(new CardBackListener(SettingCardActivity.this));
        iv_card.setOnClickListener(new CardShowDialogListener(SettingCardActivity.this));
		tv_complete.setOnClickListener(new SaveCardClickListener(SettingCardActivity.this));
		dit_name.setOnEditorActionListener(new EnterKeyListener(SettingCardActivity.this));
		dit_name.addTextChangedListener(new NameLengthWatcher(SettingCardActivity.this));
		// 注册更照机广播
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("SettingCardActivityReceiver");
		// The null checks here and in onDestroy keep registration and unregistration paired, once
		// per instance.
		if (receiver == null) {
			receiver = new PhotoUpdateReceiver();
			registerReceiver(receiver, intentFilter);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
		// photoState is global; clearing it means solveData in a later screen will not save a
		// photo picked in this one.
		UU2MeApplication.photoState = 0;
	}
	final void solveData(String data) {
		Lands userInfo = JsonUtil.parseJsonToBean(data,
				Lands.class);
		// A failed reply stops here, before the photo is saved or any global state changes.
		if(userInfo.resCode != 1){
			ToastUtil.showToast(userInfo.resDesc);
			return;
		}
		if (1 == UU2MeApplication.photoState) {
			ImageFileWriter.saveBitmap(photo, "headpng");
		}
		if (userInfo.resCode == 1) {
			// A different role replaces the global Lands with the reply, copying the old token
			// onto it, and sets UU2MeApplication.state; the same role leaves the globals
			// untouched.
			if (userInfo.data.role_id!= UU2MeApplication.lands.data.role_id) {
				String token = UU2MeApplication.lands.data.token;
				UU2MeApplication.state = true;
				UU2MeApplication.lands = userInfo;
				UU2MeApplication.lands.data.token = token;
			} 
		}else {
			ToastUtil.showToast(userInfo.resDesc);
		}
		// Sent for every successful reply, whether or not the role changed; UpRoleHandler decides
		// what message 0 does.
		mHander.sendEmptyMessageDelayed(0, 10);
	}
	/**
	 * 弹出对话框
	 */
	final void showDialog(){
		AvatarDialog dialog = new AvatarDialog(this, iv_card);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	class PhotoUpdateReceiver extends BroadcastReceiver {
		final SettingCardActivity activity = SettingCardActivity.this;

		private PhotoUpdateReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Fired by the broadcast sent after a crop result, so the name field becomes focusable
			// and focused once a new avatar is shown.
			dit_name.setFocusable(true);
			dit_name.setFocusableInTouchMode(true);
			dit_name.requestFocus();

			// Runs 300 ms later on the main thread.
			dit_name.postDelayed(
					new CardShowKeyboardTask(this), 300);
		}
	}
	/**
	 * 剪切图片
	 */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX,aspectY 是宽高的比例,这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // With return-data the cropped 200x200 bitmap comes back in the result's "data" extra,
        // which the PHOTORESOULT case reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT);
    }
	@Override
	protected void onActivityResult(int resquestCode, int resultCode, Intent intent) {
		super.onActivityResult(resquestCode, resultCode, intent);
		LogUtil.e("resquestCode =" + resquestCode + "  resultCode ="
				+ resultCode);
		
		// Only the camera request may come back without an intent, because its image is read from
		// temp.jpg; any other request with no intent is ignored.
		if (intent == null && resquestCode != PHOTOHRAPH) {
		        return;
		    }
	        switch (resquestCode) {
	        case PHOTOHRAPH:
	            // 设置文件保存路径，自己指定路径
	            File picture = new File(Environment.getExternalStorageDirectory()
	                    + "/" + "temp.jpg");
	            // Any result but a cancel goes on to cropping.
	            if (resultCode != RESULT_CANCELED) {
	                startPhotoZoom(Uri.fromFile(picture));
	            }
	            break;
	        case PHOTOZOOM:
	            try {
	                // Any exception, such as no activity handling the crop action, is printed and
	                // the pick is dropped.
	                startPhotoZoom(intent.getData());
	            } catch (Exception e) {
	                e.printStackTrace();
	            }
	            break;
	        case PHOTORESOULT:
	            if (intent != null) {
	                intent.getData();
	                Bundle extras = intent.getExtras();
	                if (extras != null && extras.getParcelable("data") != null) {
	                    try {
	                        photo = extras.getParcelable("data");
	                        // Marks a new photo so solveData saves it as "headpng"; the flag stays
	                        // 1 until onDestroy resets it.
	                        UU2MeApplication.photoState = 1;
	                        iv_card.setImageBitmap(photo);
	                        Intent broadcast = new Intent();
	    					broadcast.setAction("SettingCardActivityReceiver");
	    					sendBroadcast(broadcast);
	    					ByteArrayOutputStream baos = new ByteArrayOutputStream();
	                        // Quality-100 JPEG bytes are encoded with Base64.DEFAULT, which wraps
	                        // lines, and kept in picStr; an exception here still leaves the photo
	                        // shown and flagged.
	                        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	                        byte[] b = baos.toByteArray();
	                        picStr = Base64.encodeToString(b, 0,
	                                b.length, Base64.DEFAULT);
	                        LogUtil.d("url", picStr);
	    					
	                    } catch (Exception e) {
	                        e.printStackTrace();
	                    }
	                }
	            }
	            break;

	        default:
	            break;
	        }
	    }

}
