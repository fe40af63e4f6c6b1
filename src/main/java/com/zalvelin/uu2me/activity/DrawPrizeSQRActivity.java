/*
 * Shows a QR code of the device id for claiming a prize. initView sizes the code to 350dp and
 * hooks up the refresh text. When UU2MeApplication.deviceId is set, initData shows the success
 * panel, posts the IMEI through ImeiPoster and draws the code; otherwise it shows the failure
 * panel. checkDeviceId fills that global from TelephonyManager.
 */
package com.zalvelin.uu2me.activity;

import android.graphics.Bitmap;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalvelin.uu2me.R;
import com.zalvelin.uu2me.activity.base.BaseActivity;
import com.zalvelin.uu2me.global.UU2MeApplication;
import com.zalvelin.uu2me.util.PxToDp;
import com.zalvelin.uu2me.util.StringUtil;

import java.util.Hashtable;

public class DrawPrizeSQRActivity extends BaseActivity
{
	private ImageView imgDrawPrizeSQR;
	private TextView tvRefresh;
	private int QR_WIDTH;
	private int QR_HEIGHT;
	LinearLayout lyDrawPrizeSuccess;
	LinearLayout lyDrawPrizeFailed;

	@Override
	public void initTitle()
	{

		iv_home_leftview.setBackgroundResource(R.drawable.back);
		tv_home_title.setText("领取礼品");
		fl_home_rightview.setVisibility(View.GONE);
	}

	@Override
	public View initView()
	{
		UU2MeApplication.mlistAvtivity.add(this);
		View view = View.inflate(this, R.layout.activity_draw_prize, null);
		lyDrawPrizeSuccess = (LinearLayout) view.findViewById(R.id.ly_create_drawpic_success);
		lyDrawPrizeFailed = (LinearLayout) view.findViewById(R.id.ly_create_drawpic_failed);
		imgDrawPrizeSQR = (ImageView) view.findViewById(R.id.img_draw_prizesqr);
		tvRefresh = (TextView) view.findViewById(R.id.tv_refresh);
		// 350dp in pixels, for example 700 at density 2, so the pixel buffer in createQRImage
		// holds 700 × 700 = 490,000 ints.
		QR_WIDTH = PxToDp.dip2px(this, 350);
		QR_HEIGHT = PxToDp.dip2px(this, 350);
		addListener();
		return view;
	}

	private void addListener()
	{
		tvRefresh.setOnClickListener(new RefreshClickListener(this));
	}

	/**
	 * Needs initView to have run first, because it uses the panels and QR_WIDTH/QR_HEIGHT set
	 * there.
	 */
	@Override
	public void initData()
	{
		if (!StringUtil.isNullOrEmpty(UU2MeApplication.deviceId))
		{
			lyDrawPrizeSuccess.setVisibility(View.VISIBLE);
			lyDrawPrizeFailed.setVisibility(View.GONE);
			posImei();
			this.createQRImage(UU2MeApplication.deviceId);
		}
		else
		{
			lyDrawPrizeSuccess.setVisibility(View.GONE);
			lyDrawPrizeFailed.setVisibility(View.VISIBLE);
		}

	}

	final String checkDeviceId()
	{
		try
		{
			TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			// getDeviceId throws SecurityException without the phone-state permission; the catch
			// then keeps the earlier global value, which is returned either way.
			UU2MeApplication.deviceId = tm.getDeviceId();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return UU2MeApplication.deviceId;
	}

	@Override
	public void onClick(View v)
	{

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		UU2MeApplication.mlistAvtivity.remove(DrawPrizeSQRActivity.this);
	}

	public void createQRImage(String url)
	{
		try
		{
			// Null or empty text draws nothing and leaves the current image in place.
			if (url == null || "".equals(url) || url.length() < 1)
			{
				return;
			}

			Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
			hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

			QRCodeWriter writer = new QRCodeWriter();
			// The matrix is requested at the output size, so each cell maps to one pixel.
			BitMatrix bitMatrix = writer.encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++)
			{
				for (int x = 0; x < QR_WIDTH; x++)
				{
					// Row-major indexing puts pixel (x, y) at y * QR_WIDTH + x. Set cells become
					// opaque black; the rest stay 0, which in ARGB_8888 is fully transparent, so
					// the view's background shows through.
					if (bitMatrix.get(x, y)) 
					{
						pixels[y * QR_WIDTH + x] = 0xff000000;
					}
				}
			}

			Bitmap bitmap =Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

			imgDrawPrizeSQR.setImageBitmap(bitmap);
		} 
		catch (WriterException e)
		{
			// An encoding failure is logged and no image is set.
			e.printStackTrace();
		}

	}

	final void posImei()
	{

		// Started before the QR code is drawn; initData reads no result from it.
		new ImeiPoster(this, this, false).execute();

	}
}
