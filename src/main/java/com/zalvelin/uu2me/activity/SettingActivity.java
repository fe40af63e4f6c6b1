/*
 * Settings screen assembled through the BaseActivity hooks: initTitle sets up the shared title bar
 * with a back button, initView inflates the layout and finds its rows and the cache label, and
 * initData attaches the row listeners and shows how much memory Universal Image Loader's bitmap
 * cache holds. initData uses the views found by initView, so it must run after it. The activity
 * joins UU2MeApplication.mlistAvtivity in initView and leaves it in onDestroy.
 */
package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.LogUtil;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Iterator;

public class SettingActivity extends BaseActivity{
	private RelativeLayout el_settring_message, el_settring_clean,el_settring_uu;
	ProgressBar prb_settring;
	TextView tv_settring;
	Handler mhandler = new ClearCacheHandler(this);
	@Override
	public void initTitle() {
		iv_home_rightview.setVisibility(View.GONE);
		tv_home_title.setText("设置");
		iv_home_leftview.setBackgroundResource(R.drawable.back);
		iv_home_leftview.setOnClickListener(new SettingBackListener(this));
	}

	@Override
	public View initView() {
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(this, R.layout.layout_setting, null);
		el_settring_message = (RelativeLayout) view
				.findViewById(R.id.el_settring_message);
		el_settring_clean = (RelativeLayout) view
				.findViewById(R.id.el_settring_clean);
		el_settring_uu = (RelativeLayout) view.findViewById(R.id.el_settring_uu);
		tv_settring = (TextView) view.findViewById(R.id.tv_settring);
		prb_settring = (ProgressBar) view.findViewById(R.id.prb_settring);
		return view;
	}

	@Override
	public void initData() {
		el_settring_message.setOnClickListener(new NewsNoticeClickListener(
				SettingActivity.this));
		el_settring_clean.setOnClickListener(new ClearCacheClickListener(
				SettingActivity.this));
		
		//统计图片缓存使用数大小
		long keysSize = 0;
		// Sums the byte size of every bitmap in the memory cache, looking each key up again with
		// get; the total stays in bytes until FormentFileSize turns it into a label.
		Collection<String> keys = ImageLoader.getInstance().getMemoryCache()
				.keys();
		Iterator<String> it = keys.iterator();
		while (it.hasNext()) {
			String key = it.next();
			LogUtil.e("s = " + key);
			Bitmap bitmap = ImageLoader.getInstance().getMemoryCache()
					.get(key);
			long bitmapsize = getBitmapsize(bitmap);
			LogUtil.e("bitmapsize = " + bitmapsize);
			keysSize = keysSize + bitmapsize;
		}
		LogUtil.e("keysSize = " + keysSize);
		String s = FormentFileSize(keysSize);
		LogUtil.e("s = " + s);
		tv_settring.setText(s);
		// The "#.00" pattern drops the leading zero, so an empty cache formats as ".00B"; this
		// case shows "0.00" instead.
		if(s.equals(".00B")){
			tv_settring.setText("0.00");
		}
		el_settring_uu.setOnClickListener(new AboutClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(this);
	}
	@Override
	public void onClick(View v) {
	}
	/**
	 * 得到bitmap的大小
	 */
	public long getBitmapsize(Bitmap bitmap) {
		// getByteCount exists from API 12; before that the size is row bytes times height, e.g. a
		// 100x100 ARGB_8888 bitmap has 400 row bytes, giving 40000.
		if (Build.VERSION.SDK_INT >= 12) {
			return bitmap.getByteCount();
		}
		// 在低版本中用一行的字节x高度
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	/**
	 * 格式化单位
	 * 
	 * @param size
	 * @return
	 */
	public String FormentFileSize(long size) {
		DecimalFormat formater = new DecimalFormat("#.00");
		// Picks the largest unit the size reaches, dividing by 1024 per step: 512 gives "512.00B",
		// 1536 gives 1536/1024 = "1.50K", 3145728 gives "3.00M".
		if (size < 1024) { // 原值显示，单位是 byte 小于 1k
			return formater.format((double) size) + "B";

		} else if (size < 1024 * 1024) { // 1k到1M显示 保留 2位小数,
			return formater.format(((double) size) / 1024) + "K";

		} else if (size < 1024 * 1024 * 1024) { // 超过1M的大小

			return formater.format(((double) size) / (1024 * 1024)) + "M";

		} else { // 超过 1G

			return formater.format(((double) size) / (1024 * 1024 * 1024)) + "G";
		}
	}
}
