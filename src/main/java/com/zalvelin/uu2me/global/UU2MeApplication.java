/*
 * Application subclass that holds app-wide state in public static fields and sets up shared
 * services at process start. onCreate stores the Handler and context, installs CrashHandler, reads
 * the device id and brand, configures the image loader, records the screen size and starts JPush.
 * Other classes read statics such as context and the screen dimensions directly, so these are
 * valid only after onCreate has run.
 */
package com.zalvelin.uu2me.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.loopj.android.http.AsyncHttpClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.zalvelin.uu2me.autoblam.WebSocketClient;
import com.zalvelin.uu2me.beans.Lands;
import com.zalvelin.uu2me.beans.TopicList;
import com.zalvelin.uu2me.beans.UserId;
import com.zalvelin.uu2me.util.LogUtil;

import java.util.ArrayList;

public class UU2MeApplication extends Application {

	/**
	 * 是否存在SD卡
	 */
	public static boolean IS_EXIST_SDCARD = false;

	/**
	 * 存储位置
	 */
	public static String CACHE_DIR_SD;

	public static String NOTIFY = "NOTIFY";

	public static int isHome = 0;

	public static int isOne2One = 0;

	public static String CACHE_DIR_SYSTEM;

	public static String LOG;
	public static String AllLOG;

	/**
	 * One shared HTTP client, created at class load before onCreate runs.
	 */
	public static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

	public static int photoState = 0;

	public static Uri image_look_uri;

	public static int photoId = 0;
	public static int photoPosition = 0;

	public static String uid = "1000017";
	public static boolean state = true;

	public static String lat;
	public static String lng;

	public static boolean isDetele = false;

	public static String topic_id = "0";

	public static String phoneName;

	public static Lands lands;

	public static TopicList topicList;

	public static UserId userId;

	public static Context context;

	public static int versionCode = 0;

	public static boolean is_partake = false;

	public static int count = 0;

	public static String isGuide = "";

	public static String versionName;

	public static String versionDesc;

	public static String versionURL;
	public static String deviceId ="";
	public static String province;
	public static String city;
	public static int windowWith;// 宽
	public static int windownHeight;// 高

	/**
	 * Created on the main thread in onCreate, so anything posted through getMyHanlder runs on that
	 * thread.
	 */
	private static Handler mHandler;

	private CrashHandler crashHandler;

	public static WebSocketClient wsc = new WebSocketClient();

	public static ArrayList<Activity> mlistAvtivity = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.e("UU2MeApplication");
		mHandler = new Handler();
		// context must be assigned before initImageLoader and getWindow below, because getWindow
		// reads it through getContext.
		context = this;

		crashHandler = CrashHandler.getInstance();

		crashHandler.init(getApplicationContext());

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can return null, for example on
		// devices without telephony.
		deviceId = tm.getDeviceId();

		phoneName = Build.BRAND;
		LogUtil.e("phoneName="+phoneName);
		// 加载框架
		initImageLoader(context);
		getWindow();
		//极光
		JPushInterface.setDebugMode(true);   
		JPushInterface.init(this);

	}

	public static Handler getMyHanlder() {
		return mHandler;
	}

	public static Context getContext() {
		return context;
	}

	/**
	 * Configures the global ImageLoader singleton; ImageLoader.init must run before any image
	 * display call.
	 */
	public static void initImageLoader(Context context) {
		@SuppressWarnings("deprecation")
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// NORM_PRIORITY minus 2 gives loader threads priority 3, below normal work.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		// Keeps only one decoded size per image URI in the memory cache.
		config.denyCacheImageMultipleSizesInMemory();
		// Disk cache files are named by the MD5 hash of the image URI.
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO makes the most recently requested images load first, which suits fast-scrolling
		// lists.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	@SuppressWarnings("deprecation")
	private void getWindow() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		// Stores the raw display width and height in pixels from the deprecated Display getters;
		// the height may exclude system bars.
		windowWith = wm.getDefaultDisplay().getWidth();
		windownHeight = wm.getDefaultDisplay().getHeight();
		LogUtil.e("windowWith=" + windowWith + "//windownHeight="
				+ windownHeight);

	}
}
