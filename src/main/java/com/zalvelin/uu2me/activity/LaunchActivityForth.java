/*
 * Lets the user compose a topic with a title, a description and pictures taken from the camera,
 * the gallery or a crop screen, collected in the static list mSelectedImageBitmap.
 * onActivityResult routes each request code through a crop intent and adds the decoded bitmap to
 * that list. onResume and the grid adapter read the same list: the first bitmap becomes the
 * preview, and with no pictures a randomly chosen colour drawable is the background. initView must
 * run first, since it clears the list, binds every view, builds the waiting dialog and picks the
 * colour. upLoadFile writes a bitmap to external storage and posts it with the session token
 * through UploadPicCallback.
 */
package com.zalvelin.uu2me.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.PxToDp;
import com.zalvelin.uu2me.widget.ConfirmDialog;
import com.zalvelin.uu2me.widget.ShareDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class LaunchActivityForth extends BaseActivity {

	private RelativeLayout ryBackRandomColor;
	private RelativeLayout ryBack;
	private TextView tvTianjiaTuPian;
	private ImageView imgPic;
	Button btDone;
	EditText etTitle;
	EditText etContext;

	private String picStr;
	public static final String PATH = "";

	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * These three codes are cases in onActivityResult; PHOTORESOULT is also the request code
	 * startPhotoZoom uses for its crop result.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果

	/**
	 * CROP_BIG_PICTURE is passed to cropImageUri by the PHOTOHRAPH and TAKE_BIG_PICTURE branches,
	 * so both crop flows end in the same case.
	 */
	public static final int CHOOSE_BIG_PICTURE = 10; // From File
	public static final int TAKE_BIG_PICTURE = 11; // From Camera
	public static final int CROP_BIG_PICTURE = 12; // From Crop
	// Uri
	public Uri tackeuri = null;
	/**
	 * Static and mutable: CHOOSE_BIG_PICTURE decodes from it, and on the matching phoneName it is
	 * overwritten with the returned Uri, so later picks start from that value.
	 */
	public static Uri imageUri = Uri
			.parse("file:///sdcard/temp.jpg");
	/**
	 * cropImageUri writes its output back to the Uri it is given, so cropping this file replaces
	 * it in place.
	 */
	public static final Uri imageUri_take = Uri
			.parse("file:///sdcard/temp_take.jpg");
	private Bitmap photo;
	/**
	 * randomColor overwrites this in initView; onResume applies it as the background only while no
	 * picture is selected.
	 */
	int topicColorInt = R.drawable.topic_color_4;
	
	/**
	 * setColor keeps this hex string paired with the drawable chosen in topicColorInt.
	 */
	String bgColor = "#66c88c";
	ArrayList<String> listPicID = new ArrayList<String>();
	ArrayList<String> listPicURL = new ArrayList<String>();

	private GridView noScrollgridview;
	ImageGridAdapter adapter;
	/**
	 * Static, so it is shared by every instance of this activity; its size drives both the grid
	 * cell count and the preview shown in onResume.
	 */
	public static List<Bitmap> mSelectedImageBitmap = new LinkedList<Bitmap>();
	public static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";// 临时文件，供其他应用调用
	public static final String IMAGE_FILE_LOCATION_TAKE = "file:///sdcard/temp_take.jpg";
	public static final int NONE = 0;

	protected int upIndex;

	private AnimationDrawable logoAnimation;

	@Override
	public void initTitle() {
		// The left view is hidden, and the right label acts as cancel through ExitClickListener.
		tv_home_title.setText("创建话题");
		fl_home_leftview.setVisibility(View.GONE);
		tv_home_rightview.setText("取消");
		tv_home_rightview.setVisibility(View.VISIBLE);
		iv_home_rightview.setVisibility(View.GONE);
		fl_home_rightview.setOnClickListener(new ExitClickListener(this));
	}

	private RelativeLayout ry_img_show;

	private View waitingView;

	@Override
	protected void onResume() {
		super.onResume();
		// Both branches set white text; the picture branch shows the first bitmap as preview, the
		// other falls back to the colour drawable.
		if (mSelectedImageBitmap.size() > 0) {
			imgPic.setImageBitmap(mSelectedImageBitmap.get(0));
			ry_img_show.setVisibility(View.VISIBLE);
			tvTianjiaTuPian.setVisibility(View.GONE);
			etTitle.setTextColor(android.graphics.Color.WHITE);
			etContext.setTextColor(android.graphics.Color.WHITE);

		} else {
			ryBackRandomColor.setBackgroundResource(topicColorInt);
			ry_img_show.setVisibility(View.GONE);
			tvTianjiaTuPian.setVisibility(View.VISIBLE);
			etTitle.setTextColor(android.graphics.Color.WHITE);
			etContext.setTextColor(android.graphics.Color.WHITE);
		}
		// The adapter is created in initView; the check keeps this call from failing if that has
		// not happened yet.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View initView() {
		// Clearing here starts each new screen empty, otherwise bitmaps from an earlier session
		// would reappear through the static list.
		mSelectedImageBitmap.clear();
		// The activity registers itself in the shared list and onDestroy removes it again.
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(LaunchActivityForth.this,
				R.layout.activity_lunch_forth, null);
		ryBackRandomColor = (RelativeLayout) view
				.findViewById(R.id.ry_back_random_color);
		tvTianjiaTuPian = (TextView) view.findViewById(R.id.tv_tianjiatupian);

		etTitle = (EditText) view.findViewById(R.id.et_title);
		etContext = (EditText) view.findViewById(R.id.et_miaoshu);

		ryBack = (RelativeLayout) view.findViewById(R.id.ry_back);
		ryBack.setOnClickListener(new HideKeyboardListener(this));
		imgPic = (ImageView) view.findViewById(R.id.img_back);
		btDone = (Button) view.findViewById(R.id.bt_done);
		ry_img_show = (RelativeLayout) view.findViewById(R.id.ry_img_show);

		// Height and width are set from the same expression, windowWith minus a 20f margin, so the
		// picture box is always square.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ryBack.getLayoutParams();
		layoutParams.height = UU2MeApplication.windowWith
				- PxToDp.dip2px(LaunchActivityForth.this, 20f);
		layoutParams.width = UU2MeApplication.windowWith
				- PxToDp.dip2px(LaunchActivityForth.this, 20f);
		ryBack.setLayoutParams(layoutParams);
		// showWaitingDialog uses dialogUpLoading and logoAnimation without null checks, so the
		// dialog is built before any listener is attached.
		InitWaitDialog();
		doClick();

		noScrollgridview = (GridView) view.findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(this);
		adapter.initialize();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview
				.setOnItemClickListener(new PhotoItemClickListener(this));
		// Only the colour fields are set here; the drawable is applied to the view in onResume.
		randomColor();
		return view;
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	@Override
	public void onClick(View v) {
	}

	private void doClick() {
		btDone.setOnClickListener(new SubmitClickListenerForth(this));
		etTitle.setFocusable(true);
		etTitle.setFocusableInTouchMode(true);
		etTitle.requestFocus();
		// The keyboard is requested 500ms later, on the UI thread, after focus has been given to
		// the title.
		etTitle.postDelayed(new ShowKeyboardTaskForth(this), 500);

		etTitle.addTextChangedListener(new TitleWatcher(this));
		etContext.addTextChangedListener(new ContentWatcher(this));
	}

	/**
	 * Builds a ShareDialog that can be closed with back or by touching outside it.
	 */
	final void initDialog() {
		ShareDialog dialog = new ShareDialog(this);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@SuppressLint("SdCardPath")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bitmap bm = null;
		super.onActivityResult(requestCode, resultCode, data);
		// PHOTOHRAPH reads its image from temp.jpg rather than from data, so it is the only code
		// let through when data is null; any other code with null data, TAKE_BIG_PICTURE included,
		// returns here.
		if (data == null && requestCode != PHOTOHRAPH) {
			return;
		} else {
			LogUtil.e("resquestCode=" + requestCode + "/" + "resultCode="
					+ resultCode);
			switch (requestCode) {
			case PHOTOHRAPH:
				// A cancelled camera leaves nothing to crop.
				if (resultCode != RESULT_CANCELED) {
					// The camera file is cropped square at 300 by 300, and the result comes back
					// as CROP_BIG_PICTURE, which decodes tackeuri.
					tackeuri = Uri.fromFile(new File(Environment
							.getExternalStorageDirectory() + "/temp.jpg"));
					cropImageUri(tackeuri, 300, 300, CROP_BIG_PICTURE);
				}
				break;
			case PHOTOZOOM:
				// The picked Uri goes to startPhotoZoom, whose result comes back as PHOTORESOULT
				// carrying the bitmap in the "data" extra.
				tackeuri = data.getData();
				try {
					startPhotoZoom(data.getData());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case PHOTORESOULT:
				if (data != null) {
					data.getData();
					Bundle extras = data.getExtras();
					if (extras != null) {
						try {
							// The bitmap is read from the "data" extra, which startPhotoZoom asks
							// for with return-data; it is added to the list only when the result
							// was not cancelled.
							photo = extras.getParcelable("data");
							if (resultCode != RESULT_CANCELED) {
								mSelectedImageBitmap.add(photo);
								adapter.notifyDataSetChanged();
							}
							// The preview always shows entry 0, so later picks extend the grid but
							// leave the preview unchanged.
							if (mSelectedImageBitmap.size() > 0) {
								imgPic.setImageBitmap(mSelectedImageBitmap
										.get(0));
								ry_img_show.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				break;

			case CHOOSE_BIG_PICTURE:
				// Only for that phoneName does the returned Uri replace the static imageUri; other
				// phones decode whatever imageUri already holds.
				if ("Meizu".equals(UU2MeApplication.phoneName) && data != null) {
					imageUri = data.getData();
				}
				if (imageUri != null) {
					try {
						bm = MediaStore.Images.Media.getBitmap(
								this.getContentResolver(), imageUri);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// bm stays null when getBitmap threw, so a failed decode adds nothing.
					if (resultCode != RESULT_CANCELED && bm != null) {
						mSelectedImageBitmap.add(bm);
						adapter.notifyDataSetChanged();
					}
					if (mSelectedImageBitmap.size() > 0) {
						imgPic.setImageBitmap(mSelectedImageBitmap.get(0));
						ry_img_show.setVisibility(View.VISIBLE);
					}
				}
				break;
			case TAKE_BIG_PICTURE:
				LogUtil.e("dododododododododododo");
				// CROP_BIG_PICTURE reads the crop back from the file cropped here.
				tackeuri = imageUri_take;
				cropImageUri(imageUri_take, 300, 300, CROP_BIG_PICTURE);
				break;
			case CROP_BIG_PICTURE:
				// tackeuri is set by PHOTOHRAPH, PHOTOZOOM or TAKE_BIG_PICTURE. While it is null, a
				// crop result adds nothing.
				if (tackeuri != null) {
					Bitmap bitmap = null;
					try {
						bitmap = MediaStore.Images.Media.getBitmap(
								this.getContentResolver(), tackeuri);
					} catch (IOException e) {
						e.printStackTrace();
					}
					if (resultCode != RESULT_CANCELED && bitmap != null) {
						mSelectedImageBitmap.add(bitmap);
						adapter.notifyDataSetChanged();
					}
					if (mSelectedImageBitmap.size() > 0) {
						imgPic.setImageBitmap(mSelectedImageBitmap.get(0));
						ry_img_show.setVisibility(View.VISIBLE);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	Handler mHandler = new UploadHandler(this);

	/**
	 * Requests a 1:1 crop of outputX by outputY; EXTRA_OUTPUT points back at the input Uri, which
	 * is why CROP_BIG_PICTURE can decode the result from tackeuri.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		LogUtil.e("执行了嘛");
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Unlike cropImageUri this sets no EXTRA_OUTPUT and asks for a 200 by 200 crop, so the result
	 * is available only as the "data" extra read under PHOTORESOULT.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	@SuppressLint("SdCardPath")
	final void upLoadFile(Bitmap bm) {
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/upviewpager.jpg");
		try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f))) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A file that could not be written is not uploaded: the chain ends as a failed upload does.
			new UploadPicCallback(this).ErrorData(0);
			return;
		}
		// The upload is posted only after the file has been written, with the session token and
		// avatar set to "0".
		Map<String, String> parames = new HashMap<String, String>();
		parames.put("token", UU2MeApplication.lands.data.token);
		parames.put("avatar", "0");
		UploadPicCallback callback = new UploadPicCallback(this);
		callback.post(HttpHelps.baseUrlpic + "mod=image&func=do_upload", f,
				parames, 0);
	}

	/**
	 * Depends on InitWaitDialog having built the dialog and animation first.
	 */
	public void showWaitingDialog() {
		logoAnimation.start();
		dialogUpLoading.show();
	}

	private Dialog dialogUpLoading;

	/**
	 * The dialog and view are built only once; later calls just recolour the view and restart the
	 * animation. The iv_id background must be an AnimationDrawable or the cast fails.
	 */
	public void InitWaitDialog() {
		if (dialogUpLoading == null) {
			dialogUpLoading = new Dialog(LaunchActivityForth.this,
					R.style.dialog_windowFullscreen);
			waitingView = this.getLayoutInflater().inflate(
					R.layout.view_up_loading, null);
			ImageView imgFlag = (ImageView) waitingView.findViewById(R.id.iv_id);
			logoAnimation = (AnimationDrawable) imgFlag.getBackground();
			dialogUpLoading.setContentView(waitingView);
		}
		waitingView.setBackgroundColor(this.getResources().getColor(
				R.color.color_hei_8));
		waitingView.invalidate();
		logoAnimation.start();

		// Cancelable, so the user can leave the waiting dialog with the back key.
		dialogUpLoading.setCancelable(true);

	}

	/**
	 * Null-safe, so it can run before InitWaitDialog or after the dialog is already gone.
	 */
	public void dissmissWaitingDialog() {
		if ((logoAnimation != null) && logoAnimation.isRunning()) {
			logoAnimation.stop();
		}
		if (dialogUpLoading != null) {
			dialogUpLoading.dismiss();
		}
	}

	@SuppressLint("HandlerLeak")
	public class ImageGridAdapter extends BaseAdapter {
		/**
		 * 选中状态
		 */
		private int selectedPosition = -1;

		private LayoutInflater inflater;
		Context context;

		public ImageGridAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
		}

		public void initialize() {
		}

		/**
		 * Adds one cell for the add-picture tile until the list holds 100: 2 pictures give 3
		 * cells, 100 give 100.
		 */
		@Override
		public int getCount() {
			return (mSelectedImageBitmap.size() == 100) ? mSelectedImageBitmap
					.size() : mSelectedImageBitmap.size() + 1;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public class ViewHolder {
			public ImageView imageView;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Recycled cells keep their ViewHolder in the tag, so findViewById runs only when a
			// cell is first inflated.
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell just past the last bitmap is the add-picture tile.
			if (position == mSelectedImageBitmap.size()) {
				holder.imageView.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.launch_wall_pick_pic_un));
				if (mSelectedImageBitmap.size() > 0) {
					holder.imageView.setImageBitmap(BitmapFactory
							.decodeResource(getResources(),
									R.drawable.launch_wall_pick_pic_un));
				}
				// With three pictures the tile sits at position 3 and is hidden, so the grid stops
				// offering more after three.
				if (position == 3) {
					holder.imageView.setVisibility(View.GONE);
				} else {
					holder.imageView.setVisibility(View.VISIBLE);
				}
			} else {
				// Errors while setting the bitmap are only logged, and the cell keeps its previous
				// image.
				try {
					holder.imageView
							.setImageBitmap(mSelectedImageBitmap.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return convertView;
		}
	}

	private void randomColor() {
		Random r = new Random();
		// nextInt(7) returns 0 to 6, so rnum is 1 to 7; a 4, for example, selects topic_color_4
		// with "#66c88c".
		int rnum = r.nextInt(7);
		rnum = rnum + 1;
		setColor(rnum);
		LogUtil.e("rmColor==" + rnum);
	}

	/**
	 * Each value from 1 to 7 selects a drawable and its hex string; any other value falls back to
	 * the pair used for 4.
	 */
	private void setColor(int rmColor) {
		if (rmColor == 1) {
			topicColorInt = R.drawable.topic_color_1;
			bgColor = "#689cce";
		} else if (rmColor == 2) {
			topicColorInt = R.drawable.topic_color_2;
			bgColor = "#5eb5c7";
		} else if (rmColor == 3) {
			topicColorInt = R.drawable.topic_color_3;
			bgColor = "#84c36e";
		} else if (rmColor == 4) {
			topicColorInt = R.drawable.topic_color_4;
			bgColor = "#66c88c";
		} else if (rmColor == 5) {
			topicColorInt = R.drawable.topic_color_5;
			bgColor = "#f5bc7b";
		} else if (rmColor == 6) {
			topicColorInt = R.drawable.topic_color_6;
			bgColor = "#fd9873";
		} else if (rmColor == 7) {
			topicColorInt = R.drawable.topic_color_7;
			bgColor = "#e798fb";
		} else {
			topicColorInt = R.drawable.topic_color_4;
			bgColor = "#66c88c";
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key only opens the confirm dialog; super.onKeyDown is never called, and false
		// is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}

	final void showExitDialog() {
		// The activity is passed twice, once as the dialog's context and once as the screen it
		// acts on.
		ConfirmDialog dialog = new ExitConfirmDialog(this, this, "确定退出话题编辑吗？");
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	public void hideSoftInputView() {
		InputMethodManager manager = ((InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Skipped when the window's soft input mode is already hidden; a focused view is needed
		// because its window token identifies the keyboard's target.
		if (this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (this.getCurrentFocus() != null)
				manager.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
