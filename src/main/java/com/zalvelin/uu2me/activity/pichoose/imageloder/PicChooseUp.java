/*
 * Activity for choosing up to three pictures from local storage. onCreate clears the static
 * selection list, binds views, starts ImageScanTask on a background thread behind a progress
 * dialog, and wires the bottom bar and right panel. When the scan ends, ImageLoadHandler closes
 * the dialog, fills the grid with the fullest folder through showImages, and builds the folder
 * popup. Choosing a folder in the popup calls onDirSelected, which switches the grid to that
 * folder. The package-visible fields are shared with the scan task and the listeners, and
 * selectedPaths is static, so it outlives the activity.
 */
package com.zalvelin.uu2me.activity.pichoose.imageloder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.pichoose.ImageDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * UU聊的 上传照片类
 */
public class PicChooseUp extends Activity implements
		DirPopupWindow.OnDirSelectedListener {
	
	/**
	 * Created only when storage is mounted; ImageLoadHandler dismisses it when the scan ends.
	 */
	ProgressDialog loadingDialog;

	/** 返回的图片路径 数组 */
	public static List<String> selectedPaths = new LinkedList<String>();

	/** 扫描拿到所有图片的文件夹 */
	HashSet<String> scannedDirs = new HashSet<String>();
	/** 封装第一张图片 文件夹 张数 父类文件夹 */
	List<ImageDirectory> dirs = new ArrayList<ImageDirectory>();
	/** 图片数量最多的文件夹信息 封装 */
	int maxImageCount;
	/**
	 * Folder shown in the grid. The scan sets it to the fullest folder and onDirSelected replaces
	 * it; if it is still null after the scan, no folder with listable images was found.
	 */
	File currentDir;
	/** 右边灰色板块 */
	private FrameLayout rightPanel;
	/** 图片的显示的grideview */
	private GridView gridView;
	/** ImageAdapter图片显示适配器 */
	private ImageAdapter imageAdapter;
	/** 文件夹的弹窗 */
	DirPopupWindow dirPopup;
	/** UI主线程 */
	Handler handler = new ImageLoadHandler(this);
	/** 当前文件夹下的图片文件名 */
	private List<String> currentFiles;
	/** 显示总图片数量 */
	private TextView countView;
	/** 底部菜单 显示文件夹的 name */
	private TextView dirNameView;
	/** 总共多少图片 */
	int totalCount = 0;
	/** 底部菜单栏 */
	RelativeLayout bottomBar;
	/** 屏幕高度 */
	private int screenHeight;

	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pic_grade_choose);
		/** 获得屏幕高度传给弹窗 */
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;
		// Picks from an earlier visit are dropped here, while LaunchActivityThird.mSelectedImage
		// is left as it is.
		selectedPaths.clear();
		/** 批量绑定布局资源 */
		bindViews();
		/** 加载所有图片 */
		loadImages();
		/** 绑定点击事件 文件夹右侧点击和 下面布局点击 弹出文件夹选择 */
		bindClickListeners();
	}

	/**
	 * ui显示照片到界面 图片适配器
	 */
	final void showImages() {
		// Still null when the scan recorded no folder, so the grid stays empty and only the toast
		// shows.
		if (currentDir == null) {
			Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Lists the folder's images through ImageFileFilter, as onDirSelected does. countView shows
		// totalCount, which sums all scanned folders.
		currentFiles = Arrays.asList(currentDir.list(new ImageFileFilter()));
		// The adapter gets the absolute folder path so it can rebuild each picture's full path
		// from the bare file name.
		imageAdapter = new ImageAdapter(getApplicationContext(), currentFiles,
				R.layout.grid_item, currentDir.getAbsolutePath());
		gridView.setAdapter(imageAdapter);
		countView.setText(totalCount + "张");
	}

	/**
	 * ui显示弹出文件夹图片分组 初始化popuwindow的数据 屏幕大小设置为屏幕的70%
	 * */
	final void showDirPopup() {
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.list_dir, null);
		// The popup spans the full width and 70% of the screen height, so a 1920px screen gives
		// 1344px.
		dirPopup = new DirPopupWindow(LayoutParams.MATCH_PARENT,
				(int) (screenHeight * 0.7), dirs, contentView);
		// Dismissing restores full window alpha, undoing the dimming applied when the popup opens.
		dirPopup.setOnDismissListener(new PopupDismissListener(this));
		dirPopup.setOnDirSelectedListener(this);
	}

	/**
	 * 检查外部存储
	 */
	private void loadImages() {
		// Without mounted storage no scan, dialog or popup is created, so dirPopup stays null and
		// bottom-bar taps are ignored.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}
		// 显示进度条
		loadingDialog = ProgressDialog.show(this, null, "正在加载...");
		// The scan runs off the main thread and reports back only through handler, which runs the
		// UI work on the main thread.
		new Thread(new ImageScanTask(this)).start();
	}

	/**
	 * 批量绑定布局资源
	 */
	private void bindViews() {
		rightPanel = (FrameLayout) findViewById(R.id.fl_home_rightview);
		gridView = (GridView) findViewById(R.id.id_gridView);
		dirNameView = (TextView) findViewById(R.id.id_choose_dir);
		countView = (TextView) findViewById(R.id.id_total_count);
		bottomBar = (RelativeLayout) findViewById(R.id.id_bottom_ly);
	}

	/**
	 * 给文件夹 绑定弹出的动画和背景事件
	 */
	private void bindClickListeners() {
		// Tapping the bottom bar opens the folder popup anchored to that bar.
		bottomBar.setOnClickListener(new ShowDirPopupClickListener(this));
		rightPanel.setOnClickListener(new RightPanelClickListener(this));
	}

	/**
	 * 选择不同的文件夹时调用
	 */
	@Override
	public void onDirSelected(ImageDirectory dir) {
		// The grid uses ImageFileFilter. The count and name shown come from the scan's
		// ImageDirectory.
		currentDir = new File(dir.getPath());
		// The grid's file list is read again from disk rather than taken from the scan.
		currentFiles = Arrays.asList(currentDir
				.list(new ImageFileFilter()));
		imageAdapter = new ImageAdapter(getApplicationContext(), currentFiles,
				R.layout.grid_item, currentDir.getAbsolutePath());
		gridView.setAdapter(imageAdapter);
		countView.setText(dir.getImageCount() + "张");
		dirNameView.setText(dir.getFolderName());
		// Dismissing here also runs PopupDismissListener, which restores the window alpha.
		dirPopup.dismiss();
	}
}
