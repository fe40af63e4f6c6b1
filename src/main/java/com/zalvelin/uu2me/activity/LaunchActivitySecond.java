/*
 * Builds the screen for composing a post with a title, a description, up to three camera photos
 * and one of seven background colours, then uploads the photos. onCreate resets the shared Bimp
 * picture lists and LaunchActivityThird's picks, hands this activity to separate listener classes
 * for each control, and fills the grid through PicGridAdapter, whose refresh runs
 * LaunchSecondSaveBitmapRunnable on a new thread. Camera shots come back through onActivityResult,
 * which appends the file path to Bimp.drr, while the grid and pager draw from Bimp.bmp. upLoadFile
 * writes one bitmap to a JPEG file and posts it, reporting through SecondUploadPicCallback, and
 * loading starts UploadRunnable on its own thread.
 */
package com.zalvelin.uu2me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import java.util.concurrent.atomic.AtomicInteger;

public class LaunchActivitySecond extends MyActivity {
	/** ChatBottomDialog starts the camera with request code 1. */
	private final static int TAKE_PICTURE = 1;
	/**
	 * Set by takePhoto to a new, empty MediaStore row that the camera writes into, and read back
	 * in onActivityResult to find the file path; being static, it is shared by every instance.
	 */
	public static Uri photoUri;
	/**网格控件**/
	private GridView noScrollgridview;
	/**
	 * 适配器
	 * */
	PicGridAdapter adapter;
	public static List<String> mSelectedImage = new LinkedList<String>();
	ProgressDialog pd;
	ArrayList<String> listPicID = new ArrayList<String>();
	ArrayList<String> listPicURL = new ArrayList<String>();
	Boolean isLuanch = true;
	EditText etTitle, etContext;

	/**
	 * Drawable of the chosen colour; it starts as colour 4, which matches the default of bgColor,
	 * and only setColor replaces it.
	 */
	int topicColorInt = R.drawable.topic_color_4;
	RelativeLayout fl_bg;
	private ImageView iv_bj1, iv_bj2, iv_bj3, iv_bj4, iv_bj5, iv_bj6, iv_bj7;
	LinearLayout ll;
	/**
	 * Recreated in each onCreate holding only the new activity, so a later instance replaces the
	 * list an earlier one made.
	 */
	public static List<Activity> listActvity;
	private TextView cameraLayout;
	private LinearLayout lyGroupChat;
	ImageView imgGroupChat;
	private LinearLayout lySingleChat;
	ImageView imgSingleChat;
	ImageView imgIsLaunch;
	private LinearLayout lyLaunchWall;
	private View photoView;
	private ImageView imgLuanchPickPic;
	private Dialog dialog;
	private TextView choseLayout;
	private TextView cancleLayout;
	private ImageView img30black;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed again in onDestroy.
		UU2MeApplication.mlistAvtivity.add(this);
		setContentView(R.layout.activity_launch_second);
		listActvity = new ArrayList<Activity>();
		listActvity.add(this);
		// Bimp's lists are static and shared with other screens, so a new post starts from empty
		// lists and max zero rather than leftovers from an earlier one.
		Bimp.bmp.clear();
		Bimp.drr.clear();
		Bimp.max = 0;
		// The album picker PicChooseUp also counts LaunchActivityThird's picks.
		LaunchActivityThird.mSelectedImage.clear();
		LaunchActivityThird.mSelectedImageBitmap.clear();
		lyGroupChat = (LinearLayout) findViewById(R.id.ly_group_chat);
		lySingleChat = (LinearLayout) findViewById(R.id.ly_single_chat);
		tvBack = (TextView) findViewById(R.id.tv_back);
		tvNext = (TextView) findViewById(R.id.tv_next);

		advPager = (ViewPager) findViewById(R.id.adv_pager);
		// The pager stays hidden here; dos is what fills it from Bimp.bmp.
		advPager.setVisibility(View.GONE);
		ll = (LinearLayout) findViewById(R.id.ll);
		fl_bg = (RelativeLayout) findViewById(R.id.fl_bg);

		lyLaunchWall = (LinearLayout) findViewById(R.id.ly_launch_wall);
		imgLuanchPickPic = (ImageView) findViewById(R.id.img_luanch_pick_pic);
		imgIsLaunch = (ImageView) findViewById(R.id.img_is_launch);
		imgGroupChat = (ImageView) findViewById(R.id.img_group_chat);
		imgSingleChat = (ImageView) findViewById(R.id.img_single_chat);

		img30black=(ImageView) findViewById(R.id.img_30black_persent);
		

		etTitle = (EditText) findViewById(R.id.et_title);
		etContext = (EditText) findViewById(R.id.et_miaoshu);
		// Creates pd, which onKeyDown dismisses on every key press, so it has to exist before any
		// key reaches this activity.
		setUpGridViewPic();
		// addListener attaches listeners to the title, description, back, next and chat views, so
		// those views must be looked up before this call.
		addListener();
		iv_bj1 = (ImageView) findViewById(R.id.iv_bj1);
		iv_bj2 = (ImageView) findViewById(R.id.iv_bj2);
		iv_bj3 = (ImageView) findViewById(R.id.iv_bj3);
		iv_bj4 = (ImageView) findViewById(R.id.iv_bj4);
		iv_bj5 = (ImageView) findViewById(R.id.iv_bj5);
		iv_bj6 = (ImageView) findViewById(R.id.iv_bj6);
		iv_bj7 = (ImageView) findViewById(R.id.iv_bj7);
		ll.setOnTouchListener(new LaunchSecondColorTouchListener(this));
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new PicGridAdapter(this);
		// refresh starts a background thread, so Bimp.bmp may still be filling after the adapter
		// is attached to the grid.
		adapter.refresh();
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new LaunchSecondItemClickListener(this));
	}

	private void addListener() {
		etTitle.setFocusable(true);
		etTitle.setFocusableInTouchMode(true);
		etTitle.requestFocus();
		// The keyboard task runs once, 500 ms later, on the UI thread.
		etTitle.postDelayed(new LaunchSecondShowKeyboardTask(this), 500);
		tvBack.setOnClickListener(new LaunchSecondCloseListener(this));
		tvNext.setOnClickListener(new LaunchSecondPublishClickListener(this));
		imgLuanchPickPic.setOnClickListener(new LaunchSecondDialogClickListener(this));
		lyLaunchWall.setOnClickListener(new LaunchSecondPublicToggleListener(this));
		lyGroupChat.setOnClickListener(new SecondGroupChatSelectListener(this));
		lySingleChat.setOnClickListener(new SingleChatSelectListener(this));
		etTitle.addTextChangedListener(new LaunchTitleWatcher(etTitle));
		etContext.addTextChangedListener(new ContentTextWatcher(etContext));
	}


	/**
	 * Hides all seven markers, then shows the one for i and stores its drawable in topicColorInt
	 * and its hex value in bgColor; for example i = 3 shows iv_bj3 and sets bgColor to "#84c36e".
	 * Any i outside 1 to 7 leaves every marker hidden and keeps the previous colour values.
	 */
	final void setColor(int i) {
		iv_bj7.setVisibility(View.INVISIBLE);
		iv_bj6.setVisibility(View.INVISIBLE);
		iv_bj5.setVisibility(View.INVISIBLE);
		iv_bj4.setVisibility(View.INVISIBLE);
		iv_bj3.setVisibility(View.INVISIBLE);
		iv_bj2.setVisibility(View.INVISIBLE);
		iv_bj1.setVisibility(View.INVISIBLE);
		if (i == 1) {
			iv_bj1.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_1;
			bgColor = "#689cce";
		} else if (i == 2) {
			iv_bj2.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_2;
			bgColor = "#5eb5c7";
		} else if (i == 3) {
			iv_bj3.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_3;
			bgColor = "#84c36e";
		} else if (i == 4) {
			iv_bj4.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_4;
			bgColor = "#66c88c";
		} else if (i == 5) {
			iv_bj5.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_5;
			bgColor = "#f5bc7b";
		} else if (i == 6) {
			iv_bj6.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_6;
			bgColor = "#fd9873";
		} else if (i == 7) {
			iv_bj7.setVisibility(View.VISIBLE);
			topicColorInt = R.drawable.topic_color_7;
			bgColor = "#e798fb";
		}
	}

	/**
	 * 初始化上传图片的进度对话框
	 * **/
	private void setUpGridViewPic() {
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在上传图片...");
		// Cancelable, so the user can close it while an upload is running.
		pd.setCancelable(true);
	}

	@SuppressLint("HandlerLeak")
	public class PicGridAdapter extends BaseAdapter {

		final LaunchActivitySecond activity = LaunchActivitySecond.this;
		Context context;
		private LayoutInflater inflater;
		private int selectedIndex = -1;

		public PicGridAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
		}

		public void refresh() {
			loadBitmaps();
		}

		public int getCount() {
			// At 100 bitmaps the extra pick tile is dropped; below that the count is size plus
			// one, so 2 bitmaps give 3 cells.
			if (Bimp.bmp.size() == 100) {
				return Bimp.bmp.size();
			}
			return (Bimp.bmp.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Reuses a recycled cell and its holder, so the layout is inflated and the image
			// looked up only once per cell.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The cell right after the last bitmap is the pick tile; with three bitmaps it falls
			// at position 3 and is hidden, so the grid stops offering a fourth picture.
			if (position == Bimp.bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.launch_wall_pick_pic));
				if (position == 3) {
					holder.image.setVisibility(View.GONE);
				} else {
					holder.image.setVisibility(View.VISIBLE);
				}
			} else {
				holder.image.setImageBitmap(Bimp.bmp.get(position));
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
		}

		Handler handler = new LaunchSecondAdapterHandler(this);

		public void loadBitmaps() {
			new Thread(new LaunchSecondSaveBitmapRunnable(this)).start();
		}

	}

	/**
	 * 调用手机自带的相机，照相
	 **/
	private void takePhoto() {
		// Without mounted external storage there is nowhere for the camera to save the photo, so
		// only a toast is shown.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();
			// Inserts an empty image row; the camera writes its photo to the returned URI, and the
			// static photoUri lets onActivityResult find it afterwards.
			photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			// The result returns to onActivityResult under TAKE_PICTURE.
			startActivityForResult(intent, TAKE_PICTURE);
		} else {
			Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 调用手机自带的相机，照相 返回委托
	 **/

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PICTURE:
			// The shot is ignored when Bimp.drr already holds three paths or the camera did not
			// return RESULT_OK.
			if (Bimp.drr.size() < 3 && resultCode == RESULT_OK) {

				String imagePath = "";
				String[] proj = { MediaStore.Images.Media.DATA };

				if (photoUri != null) {

					// Reads the DATA column, which holds the file path, of the row that photoUri
					// names.
					Cursor cursor = managedQuery(photoUri, proj, null, null, null);
					if (cursor != null) {
						// 获得图片路径所在列的索引值
						int column_index = cursor.getColumnIndexOrThrow(proj[0]);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						cursor.moveToFirst();
						// 最后根据索引值获取图片路径
						imagePath = cursor.getString(column_index);
						// From API 14 a cursor from managedQuery is left for the activity to
						// manage, so it is closed by hand only on older versions.
						if (android.os.Build.VERSION.SDK_INT < 14) {
							cursor.close();
						}

					}
				} else {
					// When no photoUri was recorded, this falls back to getRealFilePath, which
					// returns the newest image in the store.
					if (!StringUtil.isNotBlank(imagePath)) {
						imagePath = this.getRealFilePath();
					}
				}
				LogUtil.i("xj", "imagePath = " + imagePath);
				// Only a null path is refused with a toast; any other string is appended to
				// Bimp.drr.
				if (imagePath != null) {
					Bimp.drr.add(imagePath);
				} else {
					Toast.makeText(this, "选择文件不正确!", Toast.LENGTH_LONG).show();
				}

			}
			break;

		default:
			break;
		}
	}

	protected String getRealFilePath() {
		// Rows are sorted by DATE_MODIFIED descending, so the first row is the newest image. With
		// no rows, or no cursor, the result is an empty string, not null.
		Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor == null)
			return "";
		if (cursor.moveToNext()) {
			int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			String fileName = cursor.getString(index);
			cursor.close();
			return fileName;
		}
		cursor.close();
		return "";
	}

	/**
	 * ViewPager的
	 **/
	AdvAdapter mAdapter;
	private ViewPager advPager = null;
	/**
	 * Index of the page last selected, written by PageChangeListener.
	 */
	private AtomicInteger what = new AtomicInteger(0);

	/**
	 * Each call replaces the pager's adapter with a new one built from the given views; a tap on a
	 * page opens PhotoActivity with that page's index as the "ID" extra.
	 */
	private void initViewPager(List<View> listViewPager) {

		mAdapter = new AdvAdapter(listViewPager);

		mAdapter.setmClickListener(new PhotoClickListener());

		advPager.setAdapter(mAdapter);

		advPager.setOnPageChangeListener(new PageChangeListener());
		advPager.setOnTouchListener(new NoopTouchListener(this));

	}

	private class PhotoClickListener implements AdvAdapter.ItemClickListener {

		@Override
		public void onItemClick(int position) {
			ToastUtil.showToast("xxxxxxxx");
			Intent i = new Intent(LaunchActivitySecond.this, PhotoActivity.class);
			i.putExtra("ID", position);
			startActivity(i);
		}
	}

	private final class PageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			what.getAndSet(position);
		}

	}

	/**
	 * Builds one full-width ImageView per bitmap in Bimp.bmp, in list order, so page i shows
	 * Bimp.bmp.get(i) and a tap on it sends i to PhotoActivity; an empty list gives a pager with
	 * no pages.
	 */
	final void dos() {
		List<View> listViews = new ArrayList<View>();
		for (int i = 0; i < Bimp.bmp.size(); i++) {
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setImageBitmap(Bimp.bmp.get(i));
			listViews.add(imageView);
		}
		initViewPager(listViews);
		mAdapter.notifyDataSetChanged();
	}

	Handler mHandler = new SecondUploadHandler(this);
	Handler handler = new LaunchSecondDosHandler(this);

	private String img = "";


	public void loading() {
		// Uploading runs off the UI thread, with a new thread started on every call.
		new Thread(new UploadRunnable(this)).start();
	}

	private boolean isupOver = false;

	/**
	 * Writes to one fixed file under external storage, so each call overwrites the JPEG left by
	 * the previous call before posting it.
	 */
	final void upLoadFile(Bitmap mBitmap) {
		Bitmap bitmap = BitmapUtiles.maxBitmap2000(mBitmap);
		File mFile = new File(Environment.getExternalStorageDirectory() + "/" + "upviewpager.jpg");
		// 创建输出流
		try (BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(mFile))) {
			// 写入
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			// 刷新
			stream.flush();
		} catch (IOException e) {
			e.printStackTrace();
			// A file that could not be written is not uploaded: the chain ends as a failed upload does.
			new SecondUploadPicCallback(this).ErrorData(0);
			return;
		}
		Map<String, String> postParams = new HashMap<String, String>();
		// UU2MeApplication.lands and its data must be set by this point, since the token is read
		// from them without a check.
		postParams.put("token", UU2MeApplication.lands.data.token);
		postParams.put("avatar", "0");

		// Success or failure arrives in SecondUploadPicCallback, the same class used above when
		// the file cannot be written.
		new SecondUploadPicCallback(this).post(HttpHelps.baseUrlpic + "mod=image&func=upload", mFile, postParams, 0);
	}

	String isgroup = "1";

	String ispublic = "1";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Dismisses the upload dialog on any key, then leaves the key to the default handling.
		pd.dismiss();
		return super.onKeyDown(keyCode, event);
	}

	final void initDialog() {
		// ChatBottomDialog offers the camera, and a picture taken through it comes back in
		// onActivityResult.
		ChatBottomDialog dialog = new ChatBottomDialog(this, R.style.quick_option_dialog);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);

	}

	@Override
	@SuppressLint("HandlerLeak")
	protected void onRestart() {
		// With no paths in Bimp.drr, the overlay img30black is hidden and ll is shown again; with
		// paths, both are left as they are.
		if (Bimp.drr.size() > 0) {
		} else {
			img30black.setVisibility(View.GONE);
			ll.setVisibility(View.VISIBLE);
		}
		// Reloads the grid every time the activity comes back to the front, such as on returning
		// from the camera.
		adapter.refresh();
		super.onRestart();
	}
	private TextView tvBack;
	private TextView tvNext;

	
	protected int upIndex;
	String currentColor;
	/**
	 * Hex value of the chosen background; the default equals colour 4 in setColor, matching the
	 * default of topicColorInt.
	 */
	String bgColor="#66c88c";
	/**
	 * Device model name, read once when the activity is created.
	 */
	String model=android.os.Build.MODEL;
	
}
