/*
 * Builds the screen for composing a topic: a title and description field, a background color
 * picked at random from seven presets, group and single chat options, and a grid of up to three
 * attached photos. onCreate binds the views, wires listeners through addListener, prepares the
 * waiting dialog and starts a background bitmap load for the grid. Camera shots come back through
 * onActivityResult, which adds a path and a scaled bitmap together to the two static lists that
 * GridImageAdapter reads. Bitmaps in Bimp.bmp can be shown in a pager through dos. upLoadFile
 * writes a bitmap to external storage and posts it, and LaunchThirdUploadCallback handles the
 * result.
 */
package com.zalvelin.uu2me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.MyActivity;
import com.zalvelin.uu2me.activity.uploadpic.PhotoActivity;
import com.zalvelin.uu2me.adapter.AdvAdapter;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.HttpHelps;
import com.zalvelin.uu2me.util.LogUtil;
import com.zalvelin.uu2me.util.StringUtil;
import com.zalvelin.uu2me.util.ToastUtil;
import com.zalvelin.uu2me.util.bitmaputil.Bimp;
import com.zalvelin.uu2me.util.bitmaputil.BitmapUtiles;
import com.zalvelin.uu2me.widget.ChatBottomDialog;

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
import java.util.concurrent.atomic.AtomicInteger;

public class LaunchActivityThird extends MyActivity {
	/**
	 * Drawable for the chosen color; setColor keeps it in step with bgColor and the background,
	 * and both start at the values setColor uses for index 4.
	 */
	int topicColorInt = R.drawable.topic_color_4;
	ArrayList<String> listPicID = new ArrayList<String>();
	ArrayList<String> listPicURL = new ArrayList<String>();
	Boolean isLuanch = true;
	private ViewPager advPager = null;
	/**
	 * Index of the pager page last selected, written by PageChangeListener.
	 */
	private AtomicInteger what = new AtomicInteger(0);
	String isgroup = "1";
	String ispublic = "1";
	String currentColor;
	EditText etTitle;// 发表话题
	EditText etContext; // 发表内容
	RelativeLayout fl_bg;
	LinearLayout ll;
	private LinearLayout lyGroupChat, lySingleChat;
	private TextView tvNext, tvBack;
	ImageView imgIsLaunch;
	ImageView imgSingleChat;
	ImageView imgGroupChat;
	private ImageView iv_bj1, iv_bj2, iv_bj3, iv_bj4, iv_bj5, iv_bj6, iv_bj7,
			img30black;
	private LinearLayout lyLaunchWall;
	private TextView cancleLayout;
	private TextView cameraLayout;
	private TextView choseLayout;
	private View photoView;
	private Dialog dialogUpLoading;
	private ImageView imgLuanchPickPic;
	private View waitingView;
	private AnimationDrawable logoAnimation;
	protected int upIndex;
	boolean isupOver = false;
	String bgColor = "#66c88c";
	/**
	 * Parallel lists: onActivityResult adds a path and its bitmap in the same order, so index i of
	 * one matches index i of the other; onCreate empties both, so a new screen starts with no
	 * photos.
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();
	public static List<Bitmap> mSelectedImageBitmap = new LinkedList<Bitmap>();
	/**
	 * 失败次数
	 */
	public static int picError = 0;
	/**
	 * Row inserted into the media store by takePhoto for the camera to write into, then read back
	 * in onActivityResult.
	 */
	public static Uri photoUri;
	private static final int TAKE_PICTURE = 1;// 照相

	GridImageAdapter adapter;// 自定义的适配器
	public static List<Activity> listActvity;

	/**
	 * Both handlers are built around this activity instance.
	 */
	Handler mHandler = new LaunchThirdResultHandler(this);
	Handler handler = new LaunchThirdDosHandler(this);

	@SuppressLint("InflateParams")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UU2MeApplication.mlistAvtivity.add(this);
		setContentView(R.layout.activity_launch_second);

		// Replaced on every onCreate with a new list that holds only this activity.
		listActvity = new ArrayList<Activity>();
		listActvity.add(this);
		mSelectedImageBitmap.clear();
		mSelectedImage.clear();
		lyGroupChat = (LinearLayout) findViewById(R.id.ly_group_chat);
		lySingleChat = (LinearLayout) findViewById(R.id.ly_single_chat);
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvNext = (TextView) findViewById(R.id.tv_next);
		advPager = (ViewPager) findViewById(R.id.adv_pager);
		advPager.setVisibility(View.GONE);
		ll = (LinearLayout) findViewById(R.id.ll);
		fl_bg = (RelativeLayout) findViewById(R.id.fl_bg);
		lyLaunchWall = (LinearLayout) findViewById(R.id.ly_launch_wall);
		imgLuanchPickPic = (ImageView) findViewById(R.id.img_luanch_pick_pic);
		imgIsLaunch = (ImageView) findViewById(R.id.img_is_launch);
		imgGroupChat = (ImageView) findViewById(R.id.img_group_chat);
		imgSingleChat = (ImageView) findViewById(R.id.img_single_chat);

		img30black = (ImageView) findViewById(R.id.img_30black_persent);
		etTitle = (EditText) findViewById(R.id.et_title);
		etContext = (EditText) findViewById(R.id.et_miaoshu);
		addListener();
		iv_bj1 = (ImageView) findViewById(R.id.iv_bj1);
		iv_bj2 = (ImageView) findViewById(R.id.iv_bj2);
		iv_bj3 = (ImageView) findViewById(R.id.iv_bj3);
		iv_bj4 = (ImageView) findViewById(R.id.iv_bj4);
		iv_bj5 = (ImageView) findViewById(R.id.iv_bj5);
		iv_bj6 = (ImageView) findViewById(R.id.iv_bj6);
		iv_bj7 = (ImageView) findViewById(R.id.iv_bj7);

		// InitWaitDialog creates the dialog and logoAnimation, so it has to run before
		// showWaitingDialog.
		InitWaitDialog();

		randomColor();

		ll.setOnTouchListener(new LaunchThirdColorTouchListener(this));

		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// refresh only starts a background load, so the grid is attached at once; the lists were
		// just cleared, so the first draw shows only the add-photo tile.
		adapter = new GridImageAdapter(this);
		adapter.refresh();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview
				.setOnItemClickListener(new LaunchThirdItemClickListener(this));

	}

	// 添加监听器
	@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
	private void addListener() {
		etTitle.setFocusable(true);
		etTitle.setFocusableInTouchMode(true);
		etTitle.requestFocus();

		// The keyboard task runs 500 ms after the title asks for focus.
		etTitle.postDelayed(new LaunchThirdShowKeyboardTask(this), 500);
		tvBack.setOnClickListener(new LaunchThirdCloseListener(this));

		tvNext.setOnClickListener(new NextClickListener(this));

		imgLuanchPickPic.setOnClickListener(new PickPicClickListener(this));

		lyLaunchWall.setOnClickListener(new LaunchWallClickListener(this));

		lyGroupChat.setOnClickListener(new LaunchThirdGroupChatListener(this));

		lySingleChat
				.setOnClickListener(new LaunchThirdSingleChatListener(this));

		etTitle.addTextChangedListener(new LaunchTitleWatcher(etTitle));

		etContext.addTextChangedListener(new ContentTextWatcher(etContext));
	}

	/**
	 * Hides all seven markers, then shows the one for index and sets the background, drawable and
	 * hex string to match; any index outside 1 to 7 gets the same result as 4.
	 */
	final void setColor(int index) {
		iv_bj7.setVisibility(View.INVISIBLE);
		iv_bj6.setVisibility(View.INVISIBLE);
		iv_bj5.setVisibility(View.INVISIBLE);
		iv_bj4.setVisibility(View.INVISIBLE);
		iv_bj3.setVisibility(View.INVISIBLE);
		iv_bj2.setVisibility(View.INVISIBLE);
		iv_bj1.setVisibility(View.INVISIBLE);
		if (index == 1) {
			fl_bg.setBackgroundColor(Color.argb(255, 104, 156, 206));
			iv_bj1.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_1;
			bgColor = "#689cce";
		} else if (index == 2) {
			fl_bg.setBackgroundColor(Color.argb(255, 94, 181, 199));
			iv_bj2.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_2;
			bgColor = "#5eb5c7";
		} else if (index == 3) {
			fl_bg.setBackgroundColor(Color.argb(255, 132, 195, 110));
			iv_bj3.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_3;
			bgColor = "#84c36e";
		} else if (index == 4) {
			fl_bg.setBackgroundColor(Color.argb(255, 102, 200, 140));
			iv_bj4.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_4;
			bgColor = "#66c88c";
		} else if (index == 5) {
			fl_bg.setBackgroundColor(Color.argb(255, 245, 188, 123));
			iv_bj5.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_5;
			bgColor = "#f5bc7b";
		} else if (index == 6) {
			fl_bg.setBackgroundColor(Color.argb(255, 253, 152, 115));
			iv_bj6.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_6;
			bgColor = "#fd9873";
		} else if (index == 7) {
			fl_bg.setBackgroundColor(Color.argb(255, 231, 152, 191));
			iv_bj7.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_7;
			bgColor = "#e798bf";
		} else {
			fl_bg.setBackgroundColor(Color.argb(255, 102, 200, 140));
			iv_bj4.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_4;
			bgColor = "#66c88c";
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onRestart() {
		// With no entries in Bimp.drr the dark overlay is hidden and the form is shown again; the
		// grid is refreshed either way, since the photo lists may have changed while the activity
		// was stopped.
		if (Bimp.drr.size() <= 0) {
			img30black.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
		super.onRestart();
	}

	@SuppressWarnings("unused")
	private void takePhoto() {
		// The camera is started only while external storage is mounted, and photoUri is passed as
		// EXTRA_OUTPUT so the picture is written into that media store row.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 用来保存内部图片的file，所以调用系统相机
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			photoUri = this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new ContentValues());
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		switch (requestCode) {
		case TAKE_PICTURE:
			// A photo is accepted only while fewer than three are selected.
			if (mSelectedImage.size() < 3 && resultCode == RESULT_OK) {
				String imagePath = "";
				if (photoUri != null) {
					String[] proj = { MediaStore.Images.Media.DATA };

					// managedQuery ties the cursor to the activity lifecycle; the explicit close
					// below is done only on API levels under 14.
					Cursor cursor = managedQuery(photoUri, proj, null, null,
							null);

					if (cursor != null) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						imagePath = cursor.getString(column_index);
						if (android.os.Build.VERSION.SDK_INT < 14) {
							cursor.close();
						}
					}
				} else {
					// imagePath is still empty on this branch, so the path of the newest image in
					// the media store is used and shown in a toast.
					if (!StringUtil.isNotBlank(imagePath)) {
						imagePath = getRealFilePath();
					}
					ToastUtil.showToast(imagePath);
				}

				LogUtil.i("xj", "imagePath = " + imagePath);
				// The path and its scaled bitmap are added together to keep the two static lists
				// aligned.
				if (imagePath != null) {
					mSelectedImage.add(imagePath);
					Bitmap bitmapTemp = BitmapUtiles.fitSizeImg(imagePath);
					mSelectedImageBitmap.add(bitmapTemp);
					LogUtil.e(" mSelectedImageBitmap.size()=="
							+ mSelectedImageBitmap.size());
				} else {
					Toast.makeText(this, "选择文件不正确!", Toast.LENGTH_LONG).show();
				}

			}
			break;

		}
	}

	/**
	 * Sorts images by date_modified descending and returns the data path of the first row, or ""
	 * when the cursor is null or has no rows.
	 */
	protected String getRealFilePath() {

		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null,
				"date_modified desc");

		String path = "";

		if (cursor != null && cursor.moveToNext()) {
			int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			path = cursor.getString(columnIndex);

		}
		if (cursor != null)
			cursor.close();

		return path;
	}

	GridView noScrollgridview;

	/**
	 * 初始化viewpager
	 * 
	 * @param listViews
	 */
	private void initViewPager(List<View> listViews) {

		// A new AdvAdapter is built on each call, so every call to dos replaces all pager pages.
		mAdapter = new AdvAdapter(listViews);
		mAdapter.setmClickListener(new PhotoClickListener());
		advPager.setAdapter(mAdapter);// 设置填充ViewPager页面的适配器
		advPager.setOnPageChangeListener(new PageChangeListener());
		advPager.setOnTouchListener(new LaunchThirdNoopTouchListener(this));
	}

	// 用已选图片填充viewpager
	final void dos() {
		// One full-width ImageView per bitmap in Bimp.bmp, in list order; with an empty list the
		// pager gets no pages.
		List<View> listViews = new ArrayList<View>();
		for (int i = 0; i < Bimp.bmp.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(Bimp.bmp.get(i));
			listViews.add(imageView);
		}
		initViewPager(listViews);
		mAdapter.notifyDataSetChanged();
	}

	AdvAdapter mAdapter;

	private final class PageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int pos) {
			// Stores the selected page so other code can read it from any thread.
			what.getAndSet(pos);

		}
	}

	private class PhotoClickListener implements AdvAdapter.ItemClickListener {
		@Override
		public void onItemClick(int position) {
			ToastUtil.showToast("xxxxxxxx");
			Intent intent = new Intent(LaunchActivityThird.this,
					PhotoActivity.class);
			// The clicked page index is sent to PhotoActivity under "ID".
			intent.putExtra("ID", position);
			startActivity(intent);
		}
	}

	@SuppressLint("HandlerLeak")
	public class GridImageAdapter extends BaseAdapter {

		final LaunchActivityThird activity = LaunchActivityThird.this;
		Handler uiHandler = new GridHandler(this);
		private LayoutInflater inflater; // 视图容器

		/** 上下文 */
		Context context;

		/**
		 * 构造函数
		 * 
		 * @param context
		 */
		public GridImageAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);

		}

		/**
		 * 刷新布局
		 */
		public void refresh() {

			loadBitmaps();
		}

		@Override
		public int getCount() {
			// One extra cell is counted for the add-photo tile, except at 100 bitmaps; with 2
			// bitmaps the count is 3 and position 2 is the tile.
			return mSelectedImageBitmap.size() == 100 ? mSelectedImageBitmap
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

		private int lastPosition = -1;

		/*
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 * android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 最后一张图片
			if (position == mSelectedImageBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.launch_wall_pick_pic));
				// 第四张图片隐藏
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				} else {
					holder.image.setVisibility(View.VISIBLE);
				}
			} else {
				// Any exception from the lookup is printed and the cell keeps whatever image its
				// recycled view last held.
				try {
					holder.image.setImageBitmap(mSelectedImageBitmap
							.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			return convertView;
		}
		public class ViewHolder {
			public ImageView image;
		}
		/**
		 * 加载图片列表
		 */
		public void loadBitmaps() {
			// Each call starts a new thread that runs BitmapLoadRunnable on this adapter.
			Thread thread = new Thread(new BitmapLoadRunnable(this));
			thread.start();
		}
	}

	public void loading() {
		new Thread(new LaunchThirdSaveBitmapRunnable(this)).start();
	}

	// 上传图片
	final void upLoadFile(Bitmap bitmap) {
		// The file name is fixed, so each upload overwrites the file written by the one before.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/upviewpager.jpg");
		try (BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file))) {
			// PNG is lossless, so the quality value 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A file that could not be written is not uploaded: the chain ends as a failed upload does.
			new LaunchThirdUploadCallback(this).ErrorData(0);
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// The token comes from the login data held by the application; avatar is sent as "0".
		params.put("token", UU2MeApplication.lands.data.token);
		params.put("avatar", "0");
		new LaunchThirdUploadCallback(this).post(
				HttpHelps.baseUrlpic + "mod=image&func=do_upload", file,
				params, 0);
	}

	private String img = "";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 弹出快捷选项对话框
	 */
	final void initDialog() {
		ChatBottomDialog chatBottomDialog = new ChatBottomDialog(
				LaunchActivityThird.this, R.style.quick_option_dialog);
		chatBottomDialog.setCancelable(true);
		chatBottomDialog.setCanceledOnTouchOutside(true);
		chatBottomDialog.show();
	}

	String model = android.os.Build.MODEL;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}

	/** --------------------上传等待框-------------------- **/
	public void showWaitingDialog() {
		logoAnimation.start();
		dialogUpLoading.show();
	}

	public void InitWaitDialog() {
		// The dialog and animation are created only once; later calls only reset the background
		// color and restart the animation.
		if (dialogUpLoading == null) {
			dialogUpLoading = new Dialog(this, R.style.dialog_windowFullscreen);
			waitingView = getLayoutInflater().inflate(R.layout.view_up_loading,
					null);
			ImageView logoImage = (ImageView) waitingView
					.findViewById(R.id.iv_id);
			logoAnimation = (AnimationDrawable) logoImage.getBackground();
			dialogUpLoading.setContentView(waitingView);
		}
		waitingView.setBackgroundColor(getResources().getColor(
				R.color.color_hei_8));
		waitingView.invalidate();
		logoAnimation.start();
		dialogUpLoading.setCancelable(true);
	}

	public void dissmissWaitingDialog() {
		// Both checks allow this to be called before InitWaitDialog or when nothing is running.
		if (logoAnimation != null && logoAnimation.isRunning()) {
			logoAnimation.stop();
		}
		if (dialogUpLoading != null) {
			dialogUpLoading.dismiss();
		}
	}

	/* ------------------------------------------------------ **/

	private void randomColor() {
		Random randomColor = new Random();
		// nextInt(7) yields 0 to 6, so rbg is 1 to 7, for example 0 gives 1, and the fallback
		// branch of setColor is never reached from here.
		int rbg = randomColor.nextInt(7) + 1;
		setColor(rbg);
		LogUtil.e("rmColor==" + rbg);
	}
}
